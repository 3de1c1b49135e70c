/*
 * Gives fragments a shared base built around one inflated rootView. A subclass calls
 * setContentView, which inflates the layout and then runs the initViews and initData hooks;
 * findView, onCreateView and the guide overlay all read that same view afterwards. onCreateView
 * detaches rootView from any earlier parent and returns it, so setContentView must run before the
 * system asks for the view. A MessageReceiver registered in onResume forwards three broadcast
 * actions to onBroadcastReceived, and onDestroy unregisters it. Toasts are skipped when the
 * fragment has no activity.
 */
package com.dorvevel.transport.base;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.dorvevel.transport.activity.ModifyCustomLineActivity;
import com.dorvevel.transport.converter.JsonMessageConverter;
import com.dorvevel.transport.converter.MessageConverter;
import com.dorvevel.transport.util.NetworkUtils;

/**
 * BaseFragment
 */
public abstract class BaseFragment extends Fragment {

	/**
	 * Each fragment gets its own JsonMessageConverter, public so subclasses can use it.
	 */
	public MessageConverter parser = new JsonMessageConverter();

	/** 配置文件视图 */
	private View rootView;

	/**
	 * One receiver per fragment. It is registered on the first onResume and unregistered in
	 * onDestroy.
	 */
	private BroadcastReceiver messageReceiver = new MessageReceiver(this);
	/**
	 * Set on the first onResume and never cleared, so later resumes do not register the receiver a
	 * second time.
	 */
	private boolean receiverRegistered;

	public void setContentView(int layoutResID) {
		// Inflated with a null parent, so the root gets no layout params from a container;
		// initViews and initData run right after, so findView already works inside them.
		rootView = LayoutInflater.from(getActivity()).inflate(layoutResID,
				null);
		initViews();
		initData();
	}

	/**
	 * 初始化视图控件
	 */
	public void initViews() {
	}

	/**
	 * 查找布局中的view
	 */
	public <T extends View> T findView(int resId) {
		// Returns null until setContentView has run.
		if (rootView == null) {
			return null;
		} else {
			return rootView.findViewById(resId);
		}
	}

	/**
	 *
	 * 初始化数据
	 */
	public void initData() {

	}

	public void showToast(int resId) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), resId, Toast.LENGTH_LONG).show();
		}
	}

	public void showToast(String string) {
		if (getActivity() != null) {
			Toast.makeText(getActivity(), string, Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 监听广播
	 */
	protected void onBroadcastReceived(int sendType, Intent intent) {
	}

	public void showGuideOverlay(int resourceId) {
		// The overlay is added only when the root is a RelativeLayout and
		// NetworkUtils.isGuideShown returns false for this concrete class name; a resourceId of 0
		// adds nothing.
		if(rootView!=null && !NetworkUtils.isGuideShown(getActivity(), getClass().getName()) && rootView instanceof RelativeLayout) {
			final RelativeLayout container = (RelativeLayout) rootView;
			if(resourceId!=0) {
				ImageView imageView = new ImageView(getActivity());
				imageView.setLayoutParams(new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);
				imageView.setImageResource(resourceId);
				// A tap removes the overlay and marks the guide for this class, so the next call
				// skips it.
				imageView.setOnClickListener(new GuideClickListener(this, container, imageView));
				container.addView(imageView);
			}
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// rootView is reused each time the view is created, so it is first removed from its old
		// parent; a null rootView here throws NullPointerException.
		ViewGroup parent = (ViewGroup) rootView.getParent();
		if (parent != null) {
			parent.removeView(rootView);
		}
		return rootView;
	}
	
	@Override
	public void onDestroy() {
		try {
			// Unregistering throws if the receiver was never registered or the activity is gone;
			// the exception is caught and printed so super.onDestroy still runs.
			getActivity().unregisterReceiver(messageReceiver);
		} catch (Exception e) {
			e.printStackTrace();
		}
		super.onDestroy();
	}
	
	@Override
	public void onResume() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.dorvevel.transport.newMessage");
		filter.addAction("com.dorvevel.transport.GoodRefresh");
		filter.addAction("com.dorvevel.transport.goodrefresh.with.condition");
		// The filter is built on every resume, but registration happens only once.
		if (!receiverRegistered) {
			getActivity().registerReceiver(messageReceiver, filter);
			receiverRegistered = true;
		}
		super.onResume();
	}

    public void openCustomLineEditor(int requestCode, String mode) {
		Intent intent = new Intent(getActivity(), ModifyCustomLineActivity.class);
		intent.putExtra("type", requestCode);
		intent.putExtra("selectMode", mode);
		// requestCode is sent both as the type extra and as the request code that comes back in
		// onActivityResult.
		startActivityForResult(intent, requestCode);
    }

	public void showToastRes(int resId) {
		showToast(resId);
	}
}
