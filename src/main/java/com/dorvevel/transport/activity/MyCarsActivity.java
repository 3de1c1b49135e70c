package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.adapter.MyCarsAdapter;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.CarInfo;
import com.dorvevel.transport.bean.MyCarsGroupBean;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * 我的车辆
 */
public class MyCarsActivity extends BaseActivity implements View.OnClickListener,
		ExpandableListView.OnChildClickListener {

	private ImageButton backButton;

	MyCarsAdapter carsAdapter;
	ArrayList<MyCarsGroupBean> groups = new ArrayList<MyCarsGroupBean>();
	ArrayList<MyCarsGroupBean> filteredGroups = new ArrayList<MyCarsGroupBean>();

	Handler handler = new MyCarsItemHandler(this);
	ArrayList<MyCarsGroupBean> allGroups;
	private LinearLayout addCarLayout;
	private ImageButton addButton;
	private TextView titleView;
	private EditText searchEdit;
	private ExpandableListView carList;
	private Button addCarButton;
	private Button manageGroupButton;
	private final String logTag = "MyCarsActivity";

	/**
	 * deep copy a List<T> object;
	 */
	@SuppressWarnings("unchecked")
	public static <T> List<T> deepCopy(List<T> src) throws IOException,
			ClassNotFoundException {
		// Round-trips the list through Java serialization, so the list and every element must be
		// Serializable or writeObject throws NotSerializableException. The result shares no
		// objects with src.
		ByteArrayOutputStream byteOut = new ByteArrayOutputStream();
		ObjectOutputStream out = new ObjectOutputStream(byteOut);
		out.writeObject(src);
		ByteArrayInputStream byteIn = new ByteArrayInputStream(
				byteOut.toByteArray());
		ObjectInputStream in = new ObjectInputStream(byteIn);
		// Unchecked cast: the element type is not checked here, only when the caller reads the
		// elements.
		List<T> dest = (List<T>) in.readObject();
		return dest;
	}

	/**
	 * find views
	 */
	private void findViews() {
		// Must run after setContentView, or findViewById returns null. onCreate calls it before
		// refreshAdapter and bindListeners because both use the views found here.
		searchEdit = (EditText) findViewById(R.id.et_cars_search);
		titleView = (TextView) findViewById(R.id.textview_mycar);

		titleView.setText(getResources().getString(R.string.my_cars));

		backButton = (ImageButton) findViewById(R.id.imagebutton_mycar_back);
		addButton = (ImageButton) findViewById(R.id.imagebutton_mycar_add);

		addCarLayout = (LinearLayout) findViewById(R.id.ll_add_car);
		addCarButton = (Button) findViewById(R.id.btn_addCar);
		addCarButton.setOnClickListener(this);
		manageGroupButton = (Button) findViewById(R.id.btn_manageGroup);
		manageGroupButton.setOnClickListener(this);
		carList = (ExpandableListView) findViewById(R.id.elistview_my);
		// A null indicator hides the default expand arrow on group rows.
		carList.setGroupIndicator(null);
		carList.setOnChildClickListener(this);
	}

	/**
	 * click a car item and jump to the group selection activity
	 */
	private void openSelectGroup(int groupId, String id) {
		// MyCarsSelectGroupActivity reads these extras back with getString("carId") and
		// getInt("groupId"). Keep the keys and types in step.
		Intent intent = new Intent(this.getApplicationContext(),
				MyCarsSelectGroupActivity.class);
		intent.putExtra("carId", id);
		intent.putExtra("groupId", groupId);
		startActivity(intent);
	}

	/**
	 * delete current car from the server
	 */
	void deleteCar(String id) {
		// The loading dialog goes to the callback, which receives the reply.
		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("id", id);
		HttpUtil.postWithSession(getApplicationContext(), "/openapi/deleteranks/",
				params, new MyCarsRequestCallback(this, dialog));
	}

	/**
	 * create a dialog before delete current car
	 */
	void confirmDelete(final String id) {

		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("您确定要删除吗？");
		builder.setTitle(R.string.warning);
		builder.setPositiveButton("确定",
				new MyCarsDeleteConfirmListener(this, id));
		builder.setNegativeButton("取消", new MyCarsDismissListener(this));
		builder.create().show();
	}

	/**
	 * create the adapter and set to the expandable list view
	 */
	final void refreshAdapter() {
		// The first call creates the adapter and attaches it to carList, so findViews must
		// have run already. Later calls reuse the adapter and only refresh it.
		if (carsAdapter == null) {
			carsAdapter = new MyCarsAdapter(this, handler);
			carsAdapter.updateGroups(groups);
			carList.setAdapter(carsAdapter);
		} else {
			carsAdapter.updateGroups(groups);
			carsAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * assign the current car to a driver
	 */
	private void distributeDriver(String orderId, String carId) {
		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("billno", orderId);
		params.put("id", carId);
		HttpUtil.postWithSession(getApplicationContext(),
				"/openapi/distribution_driver/", params,
				new MyCarsFinishCallback(this, dialog));
	}

	private String billNo;

	/**
	 * add a new car for user
	 */
	private void openPhoneQuery() {
		// phoneNum stays "" unless the search text is non-empty and passes isPhoneNumber, so
		// QueryActivity always gets a non-null phoneNum extra.
		String phoneNum = "";
		if (!StringUtils.isEmpty(searchEdit.getText().toString())
				&& StringUtils.isPhoneNumber(searchEdit.getText().toString())) {
			phoneNum = searchEdit.getText().toString();
		}

		Intent intent = new Intent(this.getApplicationContext(),
				QueryActivity.class);
		intent.putExtra("phoneNum", phoneNum);
		startActivity(intent);
	}

	/**
	 * bind click and text listeners
	 */
	private void bindListeners() {
		addCarLayout.setOnClickListener(this);
		backButton.setOnClickListener(this);
		addButton.setOnClickListener(new MyCarsClickListener(this));
		searchEdit.addTextChangedListener(new MyCarsSearchWatcher(this));
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View v,
			int groupPosition, int childPosition, long id) {
		// Positions are looked up in groups, so the adapter must list groups in the same order. An
		// out-of-range position throws IndexOutOfBoundsException.
		MyCarsGroupBean group = groups.get(groupPosition);
		if (group != null) {
			CarInfo car = group.getCarInfoList().get(childPosition);
			if (car != null) {
				// billNo comes from the "billno" extra. Without it, a tap opens group selection
				// for the car. With it, the tap assigns the car to that bill.
				if (StringUtils.isEmpty(billNo)) {
					
					openSelectGroup(group.getId(), car.id);
				} else {
					distributeDriver(billNo, car.id);
				}
			}
		}
		// Returning false means the click is not reported as handled.
		return false;
	}

	/**
	 * get my car groups from the server
	 */
	final void loadCarGroups() {

		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		HttpUtil.postWithSession(getApplicationContext(),
				"/openapi/getgroupcars/", params, new MyCarsLoadCallback(this,
						dialog));
	}

	/**
	 *  handle a variety of click event
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.ll_add_car:
			openPhoneQuery();
			break;

		case R.id.imagebutton_mycar_back:
			finish();
			break;

		case R.id.btn_addCar:
			openPhoneQuery();
			break;

		case R.id.btn_manageGroup:
			openModifyGroup();
			break;

		}
	}

	/**
	 * jump to the manage group page
	 */
	final void openModifyGroup() {
		Intent intent = new Intent(this.getApplicationContext(),
				MyCarsModifyGroupActivity.class);
		startActivity(intent);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycars);
		Intent intent = getIntent();
		// When the "billno" extra is absent, billNo is null.
		billNo = intent.getStringExtra("billno");
		findViews();
		refreshAdapter();
		bindListeners();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCarsActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		// Reloads on every resume, before super.onResume, so changes made in the group screens
		// show on return. Each resume posts a request and opens a loading dialog.
		loadCarGroups();
		MobclickAgent.onPageStart("MyCarsActivity");
		MobclickAgent.onResume(this);
		super.onResume();
	}
}
