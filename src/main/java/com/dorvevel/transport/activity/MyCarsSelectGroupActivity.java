/*
 * Lets the user move one car into a car group. onCreate reads carId and the car's current groupId
 * from the intent, then posts for the group list. parseGroups rebuilds groups with a default group
 * of id 0 first and marks the entry whose id matches groupId. Tapping a row calls selectGroupAt so
 * only that entry is selected, and the submit button sends carid plus the selected group's id, or
 * shows a message when nothing is selected.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.MyCarsGroupBean;
import com.dorvevel.transport.util.HttpUtil;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 选择分组
 */
public class MyCarsSelectGroupActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private Button submitButton;
	/**
	 * Starts at -1; readIntentExtras overwrites it, and parseGroups and addDefaultGroup compare
	 * each group's id against it.
	 */
	private int groupId = -1;
	private String carId;
	private ListView groupListView;
	private final String logTag = "MyCarsSelectGroupActivity";
	List<MyCarsGroupBean> groups;

	private MyCarsSelectGroupAdapter groupAdapter;

	/**
	 * handle intent data
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		if (intent != null) {
			Bundle bundle = intent.getExtras();
			carId = bundle.getString("carId");
			// Bundle.getInt returns 0 when the key is absent, which preselects the default group.
			groupId = bundle.getInt("groupId");
		}
	}

	/**
	 * parse the group list from the response
	 */
	void parseGroups(JSONArray jsonArray) throws JSONException {
		// Each call starts a fresh list, so a repeated response replaces the groups rather than
		// adding to them. The default group sits at index 0 and server groups follow in response
		// order.
		groups = new ArrayList<MyCarsGroupBean>();
		addDefaultGroup();
		if (jsonArray != null && jsonArray.length() != 0) {
			JSONObject jsonObject;
			MyCarsGroupBean group;
			int index = 0;
			while (index < jsonArray.length()) {
				jsonObject = jsonArray.getJSONObject(index);
				if (jsonObject != null) {
					group = new MyCarsGroupBean();
					group.setGroupName(jsonObject.optString("groupname"));
					// optInt yields 0 when "id" is missing, the same id as the default group, so
					// such an entry is also marked selected when groupId is 0.
					group.setId(jsonObject.optInt("id"));

					if (groupId == group.getId()) {
						group.setSelected(true);
					}
					groups.add(group);
				}
				index++;
			}
		}
	}

	/**
	 * create the default car group
	 */
	private void addDefaultGroup() {
		MyCarsGroupBean data = new MyCarsGroupBean();
		data.setGroupName("默认分组");
		data.setId(0);
		if (groupId == data.getId()) {
			data.setSelected(true);
		}
		groups.add(data);
	}

	/**
	 * load all cargroups from the server
	 */
	private void loadGroups() {

		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		HttpUtil.postWithSession(this, "/openapi/getcargrouplist/", params,
				new MyCarsSelectGroupLoadCallback(this, dialog));

	}

	/**
	 * initial views
	 */
	private void initViews() {
		groupListView = (ListView) findViewById(R.id.myListview);
		groupListView.setOnItemClickListener(new MyCarsSelectGroupItemClickListener(
				this));

		backButton = (ImageButton) findViewById(R.id.imagebutton_mycar_back);
		backButton.setOnClickListener(this);

		submitButton = (Button) findViewById(R.id.button_maninfo_submit);
		submitButton.setOnClickListener(this);
	}

	/**
	 * select the group at the given index
	 */
	void selectGroupAt(int index) {
		if (groups == null || groups.size() == 0) {
			return;
		}
		// Selects only the entry at index and clears the rest; e.g. index 2 of four groups leaves
		// only groups[2] selected. An index outside the list clears every entry, and
		// submitSelection then asks the user to pick one.
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i) != null) {
				if (index == i) {
					groups.get(i).setSelected(true);
				} else {
					groups.get(i).setSelected(false);
				}
			}
		}
		if (groupAdapter != null) {
			groupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * get the selected car group
	 */
	private MyCarsGroupBean getSelectedGroup() {
		if (groups == null || groups.size() == 0) {
			return null;
		}
		// Returns the first selected entry in list order, or null if none is.
		for (int i = 0; i < groups.size(); i++) {
			if (groups.get(i) != null && groups.get(i).isSelected()) {
				return groups.get(i);
			}
		}
		return null;
	}

	/**
	 * create mycars group adapter
	 */
	final void refreshAdapter() {
		// The first call attaches a new adapter to groupListView, so initViews must have run;
		// later calls only notify it of changed data.
		if (groupAdapter == null) {
			groupAdapter = new MyCarsSelectGroupAdapter(this);
			groupListView.setAdapter(groupAdapter);
		} else {
			groupAdapter.notifyDataSetChanged();
		}
	}

	/**
	 * change car group
	 */
	private void submitSelection() {
		MyCarsGroupBean data = getSelectedGroup();
		if (data == null) {
			showMessage("请先选择分组!");
		} else {
			AlertDialog dialog = HttpUtil.createLoadingDialog(this);
			RequestParams params = new RequestParams();
			params.put("carid", carId);
			// The default group is sent as cargroupid 0.
			params.put("cargroupid", data.getId());
			HttpUtil.postWithSession(this, "/openapi/setcartogroup/", params,
					new MyCarsSelectGroupFinishCallback(this, dialog));
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_mycar_back:
			finish();
			break;

		case R.id.button_maninfo_submit:
			submitSelection();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycars_select_group);
		// Runs before loadGroups so groupId is set before any response is parsed against it.
		readIntentExtras();
		initViews();
		loadGroups();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Ends the Umeng analytics page record for this screen; onResume starts it again.
		MobclickAgent.onPageEnd("MyCarsSelectGroupActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCarsSelectGroupActivity");
		MobclickAgent.onResume(this);
	}

}
