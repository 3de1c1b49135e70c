/*
 * Opens the evaluation screen for a waybill and passes its is_eval value and the whole waybill
 * object as extras; putting the object in an Intent requires WayBill to be Serializable or
 * Parcelable.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;
import android.view.View.OnClickListener;

import com.dorvevel.transport.activity.EvaluationActivity;
import com.dorvevel.transport.bean.WayBill;

class WayBillEvaluationListener implements OnClickListener {

    private final WayBill waybill;
    final WaybillAdapter owner;


    WayBillEvaluationListener(WaybillAdapter owner, WayBill waybill) {
      this.owner = owner;
      this.waybill = waybill;
    }


    @Override
    public void onClick(View v) {
      Intent intent = new Intent();
      // 设置跳转到EvaluationActivity
      intent.setClass(owner.fragment.getActivity(), EvaluationActivity.class);
      // is_eval is sent as its own extra and is read from the waybill when the click happens.
      intent.putExtra("is_eval", waybill.getIs_eval());
      intent.putExtra("waybill", waybill);
      // 跳转打开一个新的Activity
      this.owner.fragment.startActivity(intent);
    }
}
