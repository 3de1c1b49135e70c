package com.dorvevel.transport.fragment;

import android.view.View;
import android.widget.Toast;

import com.dorvevel.transport.bean.WayBill;
import com.dorvevel.transport.util.NetworkUtils;

/**
 * Confirms the bill captured when the row was bound.
 */
class ConfirmBillClickListener implements View.OnClickListener {

	private final WayBill bill;
	final WaybillAdapter adapter;

	ConfirmBillClickListener(WaybillAdapter waybilladapter, WayBill waybill1) {
		adapter = waybilladapter;
		bill = waybill1;
	}

	@Override
	public void onClick(View arg0) {
		// Without a network, only a toast is shown and no request is sent.
		if (NetworkUtils.isLoggedIn(adapter.fragment.getActivity())) {
			adapter.fragment.confirmBill(bill.getBillno());
		} else {
			Toast.makeText(adapter.fragment.getActivity(), "无网络",
					Toast.LENGTH_SHORT).show();
		}
	}
}
