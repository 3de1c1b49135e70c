/*
 * Binds each WayBill of the fragment's waybills list to a recycled row view kept in a
 * WaybillViewHolder. Because rows are reused, getView hides the optional views and rewires the
 * buttons on every bind. It then shows parts again based on the bill's confirmresult status: "待确认"
 * shows the confirm button, while "已成交" shows contact details, the pick button, the evaluation
 * button and the insurance controls. Click listeners get this adapter and the bill so they can
 * reach the fragment.
 */
package com.dorvevel.transport.fragment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.WayBill;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;

import java.util.ArrayList;

class WaybillAdapter extends BaseAdapter {
	
	final WaybillFragment fragment;
	
	private Context context;
	/**
	 * Same list object as WaybillFragment.waybills; getCount reads its size at call time, so the
	 * fragment must call notifyDataSetChanged after changing it.
	 */
	ArrayList<WayBill> waybills;

	public WaybillAdapter(WaybillFragment fragment,ArrayList<WayBill> waybills,
			Context context) {
		this.fragment=fragment;
		this.context = context;
		this.waybills = waybills;
	}

	@Override
	public int getCount() {
		return waybills.size();
	}

	@Override
	public Object getItem(int position) {
		return position;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		// For a position past the end of the list, an empty View is returned instead of calling
		// waybills.get.
		if (position >= waybills.size()) {
			convertView = new View(fragment.getActivity());
			return convertView;
		}

		WayBill waybill = waybills.get(position);
		WaybillViewHolder holder;

		// Child views are looked up only for a newly inflated row; a recycled row brings its
		// holder in its tag.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.waybill_item, null);
			holder = new WaybillViewHolder(fragment);
			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_bill_title);// 货源路线
			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_bill_content);// 货物要求
			holder.orderView = (TextView) convertView
					.findViewById(R.id.tv_bill_order);// 货源运单编号
			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_bill_time);// 时间
			holder.carAmountView = (TextView) convertView
					.findViewById(R.id.tv_bill_caramount);// 接单车辆
			holder.carCountView = (TextView) convertView
					.findViewById(R.id.tv_bill_carcount);// 抢单车辆
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_bill_status);// 运单状态
			holder.statusHintView = (TextView) convertView
					.findViewById(R.id.tv_bill_status2);// 运单状态描述
			holder.waitTimeView = (TextView) convertView
					.findViewById(R.id.tv_bill_waittime);// 等待时长
			// Hidden once at inflation and never shown in this class, though its text is still set
			// on every bind.
			holder.waitTimeView.setVisibility(View.GONE);
			holder.submitButton = (Button) convertView
					.findViewById(R.id.btn_bill_submit);
			holder.detailLayout = (RelativeLayout) convertView
					.findViewById(R.id.rl_bill_detail);
			holder.billLayout = (LinearLayout) convertView
					.findViewById(R.id.ll_bill);
			holder.pickButton = (Button) convertView.findViewById(R.id.btn_pick);
			holder.clauseButton = (Button) convertView
					.findViewById(R.id.button_waybill_clause);
			holder.complaintButton = (Button) convertView
					.findViewById(R.id.button_complaints);
			holder.contactDetailView = (TextView) convertView
					.findViewById(R.id.tv_contact_detail);
			holder.carNoView = (TextView) convertView
					.findViewById(R.id.tv_carno);
			holder.contactTelView = (TextView) convertView
					.findViewById(R.id.tv_contact_tel);

			convertView.setTag(holder);
		} else {
			holder = (WaybillViewHolder) convertView.getTag();
		}

		holder.contactDetailView.setText("车主姓名：" + waybill.getDrivername());// 联系方式
		holder.contactTelView.setText("随车电话：" + waybill.getCarmobile());// 随车电话
		holder.carNoView.setText("车  牌  号：" + waybill.getPlatenumber());
		// These views start hidden on each bind so a recycled row from a "已成交" bill does not carry
		// them over; the "已成交" branch below shows them again.
		holder.contactDetailView.setVisibility(View.GONE);
		holder.contactTelView.setVisibility(View.GONE);
		holder.carNoView.setVisibility(View.GONE);
		holder.pickButton.setVisibility(View.GONE);

		// A county gets a dash only when present. Example: begin city A with county B, end city C
		// with no county gives the title "A-B——C".
		String beginCounty = "";
		if (!StringUtils.isEmpty(waybill.getBegincounty())) {
			beginCounty = "-" + waybill.getBegincounty();
		}
		String endCounty = "";
		if (!StringUtils.isEmpty(waybill.getEndcounty())) {
			endCounty = "-" + waybill.getEndcounty();
		}
		// 标题，装货城市+目的城市
		holder.titleView.setText(waybill.getBegincity() + beginCounty + "——"
				+ waybill.getEndcity() + endCounty);
		holder.contentView.setText(waybill.getStr_car() == null ? "" : waybill
				.getStr_car());// 货物要求
		holder.orderView.setText("单号：" + waybill.getBillno());// 运单编号
		holder.timeView.setText("时间：" + waybill.getPubtime());// 时间
		holder.carAmountView.setText("接单车辆：" + waybill.getCarcount());// 接单车辆
		// The status text is red for "已成交" and "其他车辆已成交" and green for any other value, and the
		// colour is set on every bind so recycled rows get the right one.
		String status = waybill.getConfirmresult();
		// 运单状态字体颜色添加
		if ("已成交".equals(status) || "其他车辆已成交".equals(status)) {
			holder.statusView.setTextColor(fragment.getResources().getColor(
					R.color.red));
		} else {
			holder.statusView.setTextColor(fragment.getResources().getColor(
					R.color.text_green));
		}
		int isEval = waybill.getIs_eval();
		holder.statusView.setText(status);// 运单状态

		// 运单状态提示，货主已确认，立即确认
		if ("待确认".equals(status)) {
			// Only "待确认" rows get a visible submit button wired to ConfirmBillClickListener here;
			// other statuses hide it, though the "已成交" branch may show it again.
			holder.submitButton.setVisibility(View.VISIBLE);
			holder.submitButton.setText(R.string.deal_ok);
			holder.submitButton
					.setOnClickListener(new ConfirmBillClickListener(this,
							waybill));
			holder.statusHintView.setText("状态：货主已确认，立即确认");
		} else {
			holder.submitButton.setVisibility(View.GONE);
			holder.statusHintView.setText("状态：" + status);
		}
		holder.pickButton
				.setOnClickListener(new WayBillCarsListener(this, waybill));

		// "已成交" rows rebind the submit button to WayBillEvaluationListener. With is_eval 0 or 1
		// the button is shown with the matching label; with any other value it stays hidden from
		// the step above.
		if ("已成交".equals(status)) {
			if (isEval == 0) {// 未评价
				holder.submitButton.setVisibility(View.VISIBLE);
				holder.submitButton.setText(R.string.goto_evaluation);
			} else if (isEval == 1) {// 已评价
				holder.submitButton.setVisibility(View.VISIBLE);
				holder.submitButton.setText(R.string.evaluation_done);
			}
			holder.pickButton.setVisibility(View.VISIBLE);
			holder.contactDetailView.setVisibility(View.VISIBLE);
			holder.contactTelView.setVisibility(View.VISIBLE);
			holder.carNoView.setVisibility(View.VISIBLE);
			holder.submitButton.setOnClickListener(null);
			holder.submitButton.setOnClickListener(new WayBillEvaluationListener(this, waybill));
			// The clause button is shown only when type_ins is "0". An is_ins of "0" gives a green
			// "投保" label, and any other value gives a black "已投保".
			if ("0".equals(waybill.getType_ins())) {
				holder.clauseButton.setVisibility(View.VISIBLE);
			} else {
				holder.clauseButton.setVisibility(View.GONE);
			}
			if ("0".equals(waybill.getIs_ins())) {
				holder.clauseButton.setTextColor(fragment.getResources()
						.getColor(R.color.text_green));
				holder.clauseButton.setText("投保");
			} else {
				holder.clauseButton.setTextColor(fragment.getResources()
						.getColor(R.color.text_black));
				holder.clauseButton.setText("已投保");
			}
		} else {
			// Other statuses hide the clause button and remove any click listener on detailLayout.
			holder.clauseButton.setVisibility(View.GONE);
			holder.detailLayout.setOnClickListener(null);
		}

		// Any is_complaint value other than "0", including null, shows "已投诉".
		if (!"0".equals(waybill.getIs_complaint())) {
			holder.complaintButton.setText("已投诉");
		} else {
			holder.complaintButton.setText("投诉");
		}
		holder.carCountView.setText("抢单车辆：" + waybill.getCarcount());// 抢单数
		holder.waitTimeView.setText("等待时长："
				+ NetworkUtils.formatWaitTime(waybill.getWaittime(), context));// 等待时长

		// Listeners are recreated on each bind so they capture this row's bill, status and
		// position rather than those of the row's earlier use.
		holder.billLayout.setOnClickListener(new BillDetailToggleListener(this, holder, status));
		holder.clauseButton.setOnClickListener(new WayBillInsuranceListener(
				this, waybill));
		holder.complaintButton.setOnClickListener(new WayBillComplaintListener(
				this, waybill, position));
		// The detail area starts hidden on each bind; BillDetailToggleListener receives this
		// holder and the status.
		holder.detailLayout.setVisibility(View.GONE);
		return convertView;
	}
}
