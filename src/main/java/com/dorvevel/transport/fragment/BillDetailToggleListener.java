/*
 * Toggles a waybill row's detail panel between shown and hidden when the row's bill area is
 * clicked, but for three listed statuses the panel is forced hidden after the toggle, so it never
 * opens for them.
 */
package com.dorvevel.transport.fragment;

import android.view.View;
import android.view.View.OnClickListener;

import com.dorvevel.transport.R;

class BillDetailToggleListener implements OnClickListener {

    private final WaybillViewHolder viewHolder;
    private final String status;
    final WaybillAdapter owner;


    BillDetailToggleListener(WaybillAdapter owner, WaybillViewHolder viewHolder, String status) {
      this.owner = owner;
      this.viewHolder = viewHolder;
      this.status = status;
    }

    @Override
    public void onClick(View v) {
      if (v.getId() == R.id.ll_bill) {
        if (viewHolder.detailLayout.getVisibility() == View.GONE) {
          viewHolder.detailLayout.setVisibility(View.VISIBLE);
        }
        else {
          viewHolder.detailLayout.setVisibility(View.GONE);
        }
        // Runs after the toggle, so for these statuses a click that has just opened the panel
        // closes it again in the same call.
        if ("已接单".equals(status) || "其他车辆已成交".equals(status) || "待确认".equals(status)) {
          viewHolder.detailLayout.setVisibility(View.GONE);
        }
      }
    }


}
