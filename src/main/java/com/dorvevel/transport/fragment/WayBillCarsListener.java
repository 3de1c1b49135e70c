/*
 * Opens the car list screen for one waybill and passes its bill number under the "billno" extra;
 * the screen is started from the adapter's fragment.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvevel.transport.activity.MyCarsActivity;
import com.dorvevel.transport.bean.WayBill;

class WayBillCarsListener implements OnClickListener {

    private final WayBill waybill;
    final WaybillAdapter owner;


    WayBillCarsListener(WaybillAdapter owner, WayBill waybill) {
      this.owner = owner;
      this.waybill = waybill;
    }


    @Override
    public void onClick(View v) {
      // The number is read at click time from the waybill captured when the listener was made.
      String billno = waybill.getBillno();
      Intent carsintent = new Intent(owner.fragment.getActivity(), MyCarsActivity.class);
      carsintent.putExtra("billno", billno);
      this.owner.fragment.startActivity(carsintent);
    }
}
