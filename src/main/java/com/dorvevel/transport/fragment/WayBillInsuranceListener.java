/*
 * Routes an insurance click by the waybill's is_ins flag: "0" opens the insurance terms screen
 * with the bill number, and any other value, null included, opens the insurance result screen.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvevel.transport.activity.InsuranceClauseActivity;
import com.dorvevel.transport.activity.InsuranceResultActivity;
import com.dorvevel.transport.bean.WayBill;

class WayBillInsuranceListener implements OnClickListener {

    private final WayBill waybill;
    final WaybillAdapter owner;


    WayBillInsuranceListener(WaybillAdapter owner, WayBill waybill) {
      this.owner = owner;
      this.waybill = waybill;
    }


    @Override
    public void onClick(View v) {
      // Calling equals on the "0" literal keeps a null flag from throwing, and a null flag goes to
      // the result screen.
      if ("0".equals(waybill.getIs_ins())) {
        String billno = waybill.getBillno();
        Intent insurIntent = new Intent(owner.fragment.getActivity(), InsuranceClauseActivity.class);
        insurIntent.putExtra("billNo", billno);
        this.owner.fragment.startActivity(insurIntent);
      }
      else {
        String billno = waybill.getBillno();
        // 查看保险
        Intent checkIntent = new Intent(owner.fragment.getActivity(), InsuranceResultActivity.class);
        // The result screen receives "WaybillFragment" as its type and the number under "billno",
        // unlike the terms screen's "billNo" key.
        checkIntent.putExtra("type", "WaybillFragment");
        checkIntent.putExtra("billno", billno);
        this.owner.fragment.startActivity(checkIntent);
      }
    }
}
