/*
 * Opens the complaint screen for a waybill only while its is_complaint flag is "0"; any other
 * value makes the click do nothing. It passes the bill number and the car user id of the waybill
 * at the stored position.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvevel.transport.activity.ComplaintsActivity;
import com.dorvevel.transport.bean.WayBill;

class WayBillComplaintListener implements OnClickListener {

    private final WayBill waybill;
    final WaybillAdapter owner;
    private final int position;


    WayBillComplaintListener(WaybillAdapter owner, WayBill waybill, int pos) {
      this.owner = owner;
      this.waybill = waybill;
      this.position = pos;
    }


    @Override
    public void onClick(View v) {
      if ("0".equals(waybill.getIs_complaint())) {
        String billno = waybill.getBillno();
        Intent complaintIntent = new Intent(owner.fragment.getActivity(), ComplaintsActivity.class);
        complaintIntent.putExtra("billNo", billno);
        // The user id is read from the adapter's list by position rather than from the captured
        // waybill, and is sent as text.
        complaintIntent.putExtra("car_userid", String.valueOf(owner.waybills.get(position).getUserid()));
        this.owner.fragment.startActivity(complaintIntent);
      }
    }
}
