package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.MyCarsGroupBean;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.view.GroupEditDialog;
import com.dorvevel.transport.widget.drag.DragSortListView;
import com.dorvevel.transport.widget.drag.DragDropListener;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 分组管理
 */
public class MyCarsModifyGroupActivity extends BaseActivity implements
		View.OnClickListener {

	private ImageButton backButton;
	private ImageButton addButton;
	private DragSortListView dragList;

	private final String logTag = "MyCarsModifyGroupActivity";
	List<MyCarsGroupBean> groups;

	MyCarsGroupListAdapter groupAdapter;

	GroupEditDialog groupEditDialog;

	/**
	 * bind the views from R.id
	 */
	private void initViews() {
		// dropListener is a field initializer, so it is already set when this runs inside
		// onCreate.
		backButton = (ImageButton) findViewById(R.id.imagebutton_mycar_back);
		backButton.setOnClickListener(this);

		addButton = (ImageButton) findViewById(R.id.imagebutton_mycar_add);
		addButton.setOnClickListener(this);

		dragList = (DragSortListView) findViewById(R.id.dragSortListView);
		dragList.setDropListener(dropListener);

		TextView groupName = (TextView) findViewById(R.id.groupName);
		// The default group is a fixed row with its own view and is not part of the server list.
		groupName.setText("默认分组");
	}

	/**
	 * load
	 */
	final void loadGroups() {

		// Called only from onCreate, so the list is not reloaded on resume.
		AlertDialog dialog = HttpUtil.createLoadingDialog(this);

		RequestParams params = new RequestParams();
		HttpUtil.postWithSession(this, "/openapi/getcargrouplist/", params,
				new MyCarsModifyGroupLoadCallback(this, dialog));

	}

	/**
	 * check removed group item's index check what's its new index after drag
	 */
	final void onGroupMoved(int from, int to, JSONArray array) {
		// from and to are positions in groups. moveId is the dragged group's id. insertId is the
		// id at position to + 1, or 0 when to is the last position. With 3 groups, to = 2 sends
		// insertId 0. If groups is null, nothing is sent.
		if (groups != null) {
			int moveId = groups.get(to).getId();
			int insertId = 0;
			// find the insert group
			if (to != groups.size() - 1) {
				insertId = groups.get(to + 1).getId();
			}
			sortGroups(moveId, insertId, array);
		}
	}

	/**
	 * add a new group with the entered name
	 */
	final void addNewGroup() {

		// Reads the name from groupEditDialog, so showGroupEditDialog must have run first.
		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("groupname", groupEditDialog.getGroupName());
		// Same endpoint as renameGroup. Only the id differs: "0" here, the edited group's id there.
		params.put("id", "0");
		HttpUtil.postWithSession(this, "/openapi/addcargroup/", params,
				new MyCarsModifyGroupUpdateCallback(this, dialog));
	}

	/**
	 * delete the group on the server
	 */
	void deleteGroup(MyCarsGroupBean group) {
		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("id", group.getId());
		// Per the confirm text, cars in the deleted group move to the default group.
		HttpUtil.postWithSession(this, "/openapi/delcargroup/", params,
				new MyCarsModifyGroupRefreshCallback(this, dialog));
	}

	/**
	 * save the entered group name for the given group
	 */
	void renameGroup(MyCarsGroupBean data) {
		// Sends the typed name with data's id. data must be non-null.
		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("groupname", groupEditDialog.getGroupName());
		params.put("id", data.getId());
		HttpUtil.postWithSession(this, "/openapi/addcargroup/", params,
				new MyCarsModifyGroupCallback(this, dialog));
	}

	/**
	 * store the new group location to the server
	 */
	private void sortGroups(int moveId, int insertId, JSONArray array) {

		AlertDialog dialog = HttpUtil.createLoadingDialog(this);
		RequestParams params = new RequestParams();
		params.put("moveid", moveId);
		params.put("insertid", insertId);
		params.put("newsort", array);
		HttpUtil.postWithSession(this, "/openapi/editcargroupsort/", params,
				new MyCarsModifyGroupErrorCallback(this, dialog));
	}

	/**
	 * modify current group name
	 */
	void showGroupEditDialog(MyCarsGroupBean data) {
		// A new dialog replaces the field each time. addNewGroup and renameGroup read the name
		// from the latest one. data is null when opened from the add button.
		groupEditDialog = new GroupEditDialog(this);
		groupEditDialog.setCallback(new MyCarsModifyGroupSaveClickListener(
				this, data));
		groupEditDialog.show();
	}

	/**
	 * show dialog while delete group
	 */
	void confirmDeleteGroup(MyCarsGroupBean data) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage("删除该分组后 ,  组内联系人将移至默认分组!");
		builder.setTitle(R.string.warning);
		builder.setPositiveButton("确定",
				new MyCarsGroupDeleteConfirmListener(this, data));
		builder.setNegativeButton("取消",
				new MyCarsModifyGroupDismissListener(this));
		builder.create().show();
	}

	/**
	 * parse the group list from the response
	 */
	void parseGroups(JSONArray jsonArray) throws JSONException {
		// groups is replaced even for a null or empty array, so an empty reply leaves an empty
		// list. A missing "groupname" becomes "" and a missing "id" becomes 0.
		groups = new ArrayList<MyCarsGroupBean>();
		if (jsonArray == null || jsonArray.length() == 0) {
			return;
		}

		MyCarsGroupBean group;
		JSONObject jsonObject;
		int index = 0;
		while (index < jsonArray.length()) {
			jsonObject = jsonArray.getJSONObject(index);
			if (jsonObject != null) {
				group = new MyCarsGroupBean();
				group.setGroupName(jsonObject.optString("groupname"));
				group.setId(jsonObject.optInt("id"));
				groups.add(group);
			}
			index++;
		}
	}

	/**
	 * create the drag list here
	 */
	final void createGroupAdapter() {
		// Creates a fresh adapter on every call instead of refreshing the existing one.
		groupAdapter = new MyCarsGroupListAdapter(this);
		dragList.setAdapter(groupAdapter);
	}

	/**
	 * drag and drop listener for the list
	 */
	private DragDropListener dropListener = new MyCarsGroupDragListener(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_mycar_back:
			finish();
			break;

		case R.id.imagebutton_mycar_add:
			showGroupEditDialog(null);
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mycars_modify_group);
		initViews();
		loadGroups();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd("MyCarsModifyGroupActivity");
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart("MyCarsModifyGroupActivity");
		MobclickAgent.onResume(this);
	}
}
