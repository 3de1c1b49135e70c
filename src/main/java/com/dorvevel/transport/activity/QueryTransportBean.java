/*
 * Shows the user's transport-bean log between two dates in a pull-to-refresh list, along with
 * three bean totals. On creation it builds the adapter over dataList, requests the first page of
 * logs with the refresh indicator, and requests the balance; both requests carry the phone number
 * and go through HttpUtil with handlers that get this activity. The two date fields start at today
 * and are changed through a wheel-picker dialog. The pull, back, date, search and item listeners
 * are separate classes given this activity, and showBeans and showDialog are package-visible so
 * those classes can call them.
 */
package com.dorvevel.transport.activity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.DateWheelPicker;
import com.dorvevel.transport.view.ScreenInfo;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Map;

/**
 * 货运豆查询
 * 
 */
public class QueryTransportBean extends BaseActivity {
	private ListView				listView;
	PullToRefreshListView			refreshListView;
	private ImageButton				backButton;
	private TextView				oldBeansText;
	private TextView				giveBeansText;
	private TextView				balanceText;
	TextView						fromTimeText;
	TextView						toTimeText;
	private Button					queryButton;
	TransportBeanQueryAdapter				adapter;
	
	@SuppressLint("SimpleDateFormat")
	private DateFormat				dateFormat	= new SimpleDateFormat("yyyy-MM-dd");
	
	private final String			TAG			= "QueryTransportBeanActivity";
	
	DateWheelPicker					timePicker;
	/**
	 * Handed to the adapter by reference, so whatever fills this list changes what the list view
	 * shows once the adapter is told.
	 */
	ArrayList<Map<String, Object>>	dataList	= new ArrayList<Map<String, Object>>();
	
	@Override
	public void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_transport_bean_query);
		initViews();
		setListeners();
		loadData();
	}
	
	public void setListeners() {
		refreshListView.setOnRefreshListener(new QueryTransportPullListener(this));
		backButton.setOnClickListener(new QueryTransportBackListener(this));
		fromTimeText.setOnClickListener(new QueryTransportStartDateClickListener(this));
		toTimeText.setOnClickListener(new QueryTransportEndDateClickListener(this));
		queryButton.setOnClickListener(new QueryTransportSearchClickListener(this));
		listView.setOnItemClickListener(new QueryTransportItemClickListener(this));
	}
	
	public void initViews() {
		backButton = (ImageButton) findViewById(R.id.imagebutton_transport_beans_query_back);
		oldBeansText = (TextView) findViewById(R.id.tv_old_give_beans);
		giveBeansText = (TextView) findViewById(R.id.tv_give_beans);
		balanceText = (TextView) findViewById(R.id.tv_top_up_beans);
		refreshListView = (PullToRefreshListView) findViewById(R.id.listview_transport_beans_query);
		refreshListView.setMode(PullMode.BOTH);
		listView = refreshListView.getRefreshableView();
		fromTimeText = (TextView) findViewById(R.id.tv_from_time);
		toTimeText = (TextView) findViewById(R.id.tv_to_time);
		
		Calendar c = Calendar.getInstance();
		// Calendar months count from 0, hence the + 1; no zero padding is added, so March 5 ends
		// in "-3-5". Both fields start on the same day.
		fromTimeText.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
		toTimeText.setText(c.get(Calendar.YEAR) + "-" + (c.get(Calendar.MONTH) + 1) + "-" + c.get(Calendar.DAY_OF_MONTH));
		queryButton = (Button) findViewById(R.id.query_btn);
	}
	
	private void loadData() {
		// The adapter is made only once, so a repeated loadData reuses it and the list view keeps
		// the same adapter.
		if (adapter == null) {
			adapter = new TransportBeanQueryAdapter(this, dataList, this);
			listView.setAdapter(adapter);
		}
		
		// Offset 0 asks for the first page, and true makes the refresh header show first.
		loadBeanLogs(0, true);
		loadBalance();
	}
	
	/**
	 * 加载赏金数据
	 * 
	 * @param start
	 *            开始条数
	 */
	void loadBeanLogs(int start, boolean showLoading) {
		if (showLoading) {
			refreshListView.setRefreshing();
		}
		
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(context));
		// The same start value goes to the server as "index" and to QueryTransportListHandler, so
		// the reply is handled knowing which offset it answers.
		params.put("index", start);
		// The dates are sent as the raw text of the two fields, in whatever form they currently
		// hold.
		params.put("startdate", String.valueOf(fromTimeText.getText()));
		params.put("enddate", String.valueOf(toTimeText.getText()));
		
		// 请求赏金数据
		HttpUtil.postWithSession(this, "/openapi/getbeanloglist/", params, new QueryTransportListHandler(this, start));
	}
	
	/**
	 * 加载余额
	 */
	private void loadBalance() {
		RequestParams params = new RequestParams();
		params.put("mobile", UserUtils.getPhoneNumber(context));
		HttpUtil.postWithSession(this, "/openapi/getuserbalance/", params, new QueryUserMoneyHandler(this));
	}
	
	void showDialog(String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(message);
		builder.setTitle("提示");
		// Not cancelable, so only the OK button, through DismissDialogClickListener, closes the
		// dialog.
		builder.setCancelable(false);
		builder.setPositiveButton(R.string.ok, new DismissDialogClickListener(this));
		builder.create().show();
	}
	
	/**
	 * 显示赏金数据
	 */
	final void showBeans(String old, String give, String balance) {
		// Each line is a label string from resources followed by the count and the "个" suffix; a
		// balance of 12 ends in "12个".
		oldBeansText.setText(this.getString(R.string.old_give_transport_beans) + old + "个");
		giveBeansText.setText(getString(R.string.current_give_transport_beans) + give + "个");
		balanceText.setText(getString(R.string.transport_beans_balance) + balance + "个");
	}
	
	protected void showTimePicker(final TextView tv) {
		LayoutInflater factory = LayoutInflater.from(QueryTransportBean.this);
		View picker = factory.inflate(R.layout.timepicker, null);
		
		ScreenInfo screenInfo = new ScreenInfo(QueryTransportBean.this);
		timePicker = new DateWheelPicker(picker);
		// The screen height is given to the picker before its date is set.
		timePicker.screenHeight = screenInfo.getHeight();
		String time = tv.getText().toString();
		
		Calendar calendar = Calendar.getInstance();
		// If the text fails the format check or the parse, the calendar keeps the current time, so
		// the picker opens on today.
		if (StringUtils.matchesFormat(time, "yyyy-MM-dd")) {
			try {
				calendar.setTime(dateFormat.parse(time));
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}
		int year = calendar.get(Calendar.YEAR);
		// Calendar's zero-based month is passed to setDate unchanged.
		int month = calendar.get(Calendar.MONTH);
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		timePicker.setDate(year, month, day);
		
		// The positive button's listener is given the target TextView, which lets one method serve
		// both date fields; the negative button's listener gets only the activity.
		new AlertDialog.Builder(this).setTitle("选择时间").setView(picker).setPositiveButton("确定", new DateSelectedListener(QueryTransportBean.this, tv)).setNegativeButton("取消", new EmptyDialogClickListener(QueryTransportBean.this)).show();
	}
	
	@Override
	protected void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(this.TAG);
		com.umeng.analytics.MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(this.TAG);
		com.umeng.analytics.MobclickAgent.onResume(this);
	}
}
