/*
 * Shows the user's saved custom routes, with an add button and a delete icon on each row. Every
 * resume posts a list request, and its handler refills the shared lines list and refreshes the
 * adapter. A delete goes through a confirm dialog, then a delete request, then another list
 * request. The adapter is built once in onCreate over that same list object, so the handlers only
 * change the list and notify.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;
import android.os.Bundle;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.UserUtils;

import java.util.ArrayList;
import java.util.Map;

//定制专线
public class CustomLineFragment extends BaseFragment {

	// 定制专线
	private ListView listView;
	// 添加专线
	private TextView addButton;
	// 添加界面
	RelativeLayout addLayout;
	// 定制专线Adapter
	CustomLineAdapter adapter;
	// 保存专线列表
	ArrayList<Map<String, Object>> lines = new ArrayList<Map<String, Object>>();
	
	/**
	 * Page name reported to the analytics agent in onResume and onPause.
	 */
	private String pageName = "CustomLineFragment";
	
	/** 初始化视图 **/
	private void initAdapter() {
		// Building the adapter only once keeps it bound to the one lines list that the handlers
		// refill.
		if (adapter == null) {
			adapter = new CustomLineAdapter(
					CustomLineFragment.this, lines,getActivity());
			listView.setAdapter(adapter);

		}
	}

	//提示框
	void showDeleteDialog(String line_id) {
		AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
		builder.setMessage(R.string.delete_custom);
		builder.setTitle(R.string.warning);
		// The route id travels with the confirm listener, while cancel only closes the dialog.
		builder.setPositiveButton(R.string.ok, new DeleteConfirmListener(this,line_id));
		builder.setNegativeButton(R.string.cancel,
				new DeleteCancelListener(this));
		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Called on each resume and after a successful delete; the reply replaces the contents of
	 * lines in place.
	 */
	final void loadLines() {
		// map内容拼接
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("buttype", 2);
		params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));

		HttpUtil.postWithSession(getActivity(),
				"/openapi/listcustomline/", params,
				new CustomLineListResponseHandler(this));
	}

	@Override
	public void initViews() {
		addButton = (TextView) findView(R.id.textview_customline_add);
		addLayout = (RelativeLayout) findView(R.id.relativelayout_customline_add);

		listView = (ListView) findView(R.id.listview_customline);
	}

	@Override
	public void initData() {
		addButton.setOnClickListener(new CustomLineAddListener(this));
		listView.setOnItemClickListener(new CustomLineItemClickListener(this));
	}
	
	protected void deleteLine(String line_id) {
		
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		// map内容拼接
		params.put("mobileno",UserUtils.getPhoneNumber(getActivity()));
		params.put("fav_id", line_id);
		HttpUtil.postWithSession(getActivity(),
				"/openapi/deletecustomline/", params,
				new CustomLineDeleteResponseHandler(this));
	}

	//生命周期方法
	// 加载界面
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_customline);

		// Needs listView to be found already, since setAdapter is called on it.
		initAdapter();
	}

	@Override
	public void onResume() {
		
		// Reloading on every resume brings in routes that were added on the add screen.
		loadLines();
		super.onResume();
		com.umeng.analytics.MobclickAgent.onPageStart(pageName);
	}

	@Override
	public void onPause() {
		super.onPause();
		com.umeng.analytics.MobclickAgent.onPageEnd(pageName);
	}
	
}
