/*
 * Shows the signed-in user's message conversations in a pull-to-refresh list and sends a tapped
 * row to the screen for its message type. Each load posts the phone number and a start index to
 * /openapi/msglist/, and MessageListResponseHandler gets the reply along with that same index. The
 * conversations list is shared: the adapter renders it, pull-up uses its size as the next index,
 * and the click handler reads rows from it. Loads start from onResume while logged in, from pull
 * gestures, and from a SEND_TYPE broadcast.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;

import com.dorvevel.transport.AppConstants;
import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.ChatActivity;
import com.dorvevel.transport.activity.CommentListActivity;
import com.dorvevel.transport.activity.EventListActivity;
import com.dorvevel.transport.activity.GoodsListActivity;
import com.dorvevel.transport.activity.ReceivingListActivity;
import com.dorvevel.transport.activity.ShipListActivity;
import com.dorvevel.transport.activity.SystemMsgActivity;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.bean.Message;
import com.dorvevel.transport.bean.Person;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.widget.pull.PullMode;
import com.dorvevel.transport.widget.pull.PullRefreshListener;
import com.dorvevel.transport.widget.pull.PullToRefreshBase;
import com.dorvevel.transport.widget.pull.PullToRefreshListView;
import com.loopj.android.http.RequestParams;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

public class ConversationListFragment extends BaseFragment {
	PullToRefreshListView refreshListView;
	private ListView listView;
	ConversationAdapter adapter;
	/**
	 * Rows are key/value maps. The same list is passed to ConversationAdapter and is read by index
	 * in the click handler.
	 */
	ArrayList<Map<String, Object>> conversations = new ArrayList<>();
	private String tag = "ConversationListFragment";

	/**
	 * newIndex is the offset of the first row to fetch: 0 for a fresh list, or the current row
	 * count for the next page. showLoadingDialog only decides whether the pull-to-refresh spinner
	 * shows; the request is sent either way.
	 */
	void loadMessages(final int newIndex, boolean showLoadingDialog) {
		if (showLoadingDialog) {
			refreshListView.setRefreshing();
		}

		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(getActivity()));
		params.put("index", newIndex);

		HttpUtil.postWithSession(getActivity(), "/openapi/msglist/", params,
				new MessageListResponseHandler(this, newIndex));
	}

	/**
	 * Creates the adapter once. Later calls keep the existing adapter, so the ListView is not
	 * bound a second time.
	 */
	private void setupAdapter() {
		if (adapter == null) {
			adapter = new ConversationAdapter(this, conversations, getActivity());
			listView.setAdapter(adapter);
		}
	}

	@Override
	public void initViews() {
		refreshListView = (PullToRefreshListView) findView(R.id.listview_conversation);
		// BOTH turns on the pull-down gesture (reload from 0) and the pull-up gesture (next page),
		// which are handled in initData.
		refreshListView.setMode(PullMode.BOTH);
		listView = refreshListView.getRefreshableView();
	}

	@Override
	protected void onBroadcastReceived(int message, Intent intent) {
		switch (message) {
		// A SEND_TYPE broadcast reloads from the first row without showing the spinner.
		case AppConstants.SEND_TYPE:
			loadMessages(0, false);
			break;
		}
	}

	@Override
	public void initData() {
		refreshListView.setOnRefreshListener(new PullRefreshListener<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				loadMessages(0, false);
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The next page starts after the rows already held. For example, 20 loaded rows
				// request index 20.
				int index = conversations.size();
				loadMessages(index, false);
			}
		});

		listView.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = null;
				// position is shifted by one because the code treats list position 0 as a non-data
				// row. Position 3 reads conversations[2].
				Map<String, Object> conversation = conversations.get(position - 1);
				// msgtype can be any object. It is turned into text and parsed, so a non-numeric
				// value throws NumberFormatException.
				int msgtype = Integer.parseInt(conversation.get("msgtype").toString());
				if (msgtype == Message.TYPE_LINE) {
					intent = new Intent(getActivity(), ReceivingListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("conversation", (Serializable) conversation);
					intent.putExtras(bundle);
				} else if (msgtype == Message.TYPE_GOODS) {
					intent = new Intent(getActivity(), GoodsListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("conversation", (Serializable) conversation);
					intent.putExtras(bundle);
				} else if (msgtype == Message.TYPE_CAR) {
					intent = new Intent(getActivity(), ShipListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("conversation", (Serializable) conversation);
					intent.putExtras(bundle);
				} else if (msgtype == Message.TYPE_CHAT) {
					intent = new Intent(getActivity(), ChatActivity.class);
					Bundle bundle = new Bundle();

					// Chat rows also carry a Person built from six string fields of the row. A
					// field of another type would fail the String cast.
					Serializable object = new Person((String) conversation.get("msgid"),
							(String) conversation.get("feedBackMoble"),
							(String) conversation.get("IdentificationName"),
							(String) conversation.get("createtime"),
							(String) conversation.get("receiptUser"),
							(String) conversation.get("faceurl"));

					bundle.putSerializable("person", object);
					bundle.putSerializable("conversation", (Serializable) conversation);

					intent.putExtras(bundle);
				} else if (msgtype == Message.TYPE_SYSTEM) {
					intent = new Intent(getActivity(), SystemMsgActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("conversation", (Serializable) conversation);
					intent.putExtras(bundle);
				} else if (msgtype == Message.TYPE_EVENT || msgtype == Message.TYPE_SUBSCRIBE) {
					intent = new Intent(getActivity(), EventListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("conversation", (Serializable) conversation);
					intent.putExtras(bundle);
				} else if (msgtype == Message.TYPE_COMMENT) {
					intent = new Intent(getActivity(), CommentListActivity.class);
					Bundle bundle = new Bundle();
					bundle.putSerializable("conversation", (Serializable) conversation);
					intent.putExtras(bundle);
				}
				// An unknown message type leaves intent null, so the tap does nothing.
				if (intent != null) {
					startActivity(intent);
				}
			}
		});
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_conversationlist);

		setupAdapter();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return super.onCreateView(inflater, container, savedInstanceState);
	}

	@Override
	public void onPause() {
		super.onPause();
		MobclickAgent.onPageEnd(tag);
	}

	@Override
	public void onResume() {
		if (NetworkUtils.isLoggedIn(getActivity())) {
			if (adapter != null) {
				// A reload happens only once the adapter exists. The spinner shows only while the
				// list is still empty.
				loadMessages(0, (adapter.getCount() == 0));
			}
		}
		super.onResume();
		MobclickAgent.onPageStart(tag);
	}
}
