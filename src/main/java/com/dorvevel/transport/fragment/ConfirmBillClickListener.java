/*
 * Click handler for a waybill row's submit button: it asks the owning WaybillFragment, reached
 * through the adapter, to confirm this bill by its bill number.
 */
package com.dorvevel.transport.fragment;

import android.view.View;
import android.widget.Toast;

import com.dorvevel.transport.bean.WayBill;
import com.dorvevel.transport.util.NetworkUtils;

class ConfirmBillClickListener implements View.OnClickListener {

	private final WayBill bill;
	final WaybillAdapter adapter;

	ConfirmBillClickListener(WaybillAdapter adapter, WayBill bill) {
		this.adapter = adapter;
		this.bill = bill;
	}

	@Override
	public void onClick(View v) {
		// When NetworkUtils.isLoggedIn is false for the host activity, only a short toast appears
		// and no request is sent.
		if (NetworkUtils.isLoggedIn(adapter.fragment.getActivity())) {
			adapter.fragment.confirmBill(bill.getBillno());
		} else {
			Toast.makeText(adapter.fragment.getActivity(), "无网络",
					Toast.LENGTH_SHORT).show();
		}
	}
}
