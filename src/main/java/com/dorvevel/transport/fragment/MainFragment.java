/*
 * Main screen that swaps four child fragments in a FragmentTabHost whose own tab widget is hidden,
 * so the four bottom buttons and selectTab do all switching and restyling. The title bar opens a
 * full-screen transport filter dialog, built from car types and lengths loaded in onCreate, and a
 * settings popup whose item listeners are sibling classes using package-private fields such as
 * settingPopup, which the hotline and share listeners dismiss. initViews has to run before
 * initData and any tab switch, because both use the views it looks up. Each resume logs a page
 * start and shows an invite dialog while the static inviteCode is non-empty.
 */
package com.dorvevel.transport.fragment;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.data.AreaDao;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.util.ViewUtils;

import java.util.ArrayList;

/**
 * 主页面
 * 
 * */
public class MainFragment extends BaseFragment implements View.OnClickListener {

	/**
	 * Holds the four tab fragments; it is switched only through selectTab.
	 */
	private FragmentTabHost tabHost;
	/** tabhost切换--按钮 */
	private Button tab1Button, tab2Button, tab3Button, tab4Button;
	/** 当前显示的tab */
	private int currentTab = 0;
	/** 顶部标题 */
	private TextView titleText;
	/** 设置按钮、添加客源按钮 */
	private ImageView  slidingRightImage;
	/**
	 * Title-bar text whose click, set in initData, goes to FilterDialogClickListener.
	 */
	private TextView slidingLeftText;
	/**
	 * The voice preferences file, opened in onCreate; showSettingPopup reads its voice_state flag,
	 * defaulting to true, to label the voice item.
	 */
	SharedPreferences voicePrefs;
	/**
	 * Pressed and normal bottom icons for each tab; selectTab gives the chosen tab its pressed
	 * icon and every other tab its normal one.
	 */
	private Drawable goodsPressedIcon;
	private Drawable goodsNormalIcon;
	private Drawable waybillPressedIcon;
	private Drawable waybillNormalIcon;
	private Drawable messagePressedIcon;
	private Drawable messageNormalIcon;
	private Drawable myPressedIcon;
	private Drawable myNormalIcon;
	/**
	 * Loads the eight icons and gives all of them the intrinsic size of the goods pressed icon as
	 * bounds, since setCompoundDrawables draws only drawables whose bounds are already set. For
	 * example, if that icon is 60 by 60 pixels, every icon gets bounds 0, 0, 60, 60, so the four
	 * buttons line up even if an image differs in size.
	 */
	private void initDrawables() {
		Resources res = getResources();
		goodsPressedIcon=res.getDrawable(R.drawable.bottom_goods_pressed);
		goodsNormalIcon=res.getDrawable(R.drawable.bottom_goods_normal);
		waybillPressedIcon=res.getDrawable(R.drawable.bottom_waybill_pressed);
		waybillNormalIcon=res.getDrawable(R.drawable.bottom_waybill_normal);
		messagePressedIcon=res.getDrawable(R.drawable.bottom_msg_pressed);
		messageNormalIcon=res.getDrawable(R.drawable.bottom_msg_normal);
		myPressedIcon=res.getDrawable(R.drawable.bottom_my_pressed);
		myNormalIcon=res.getDrawable(R.drawable.bottom_my_normal);
		
		int minWidth = goodsPressedIcon.getIntrinsicWidth();
		int minHeight = goodsPressedIcon.getIntrinsicHeight();
		goodsPressedIcon.setBounds(0, 0, minWidth, minHeight);
		goodsNormalIcon.setBounds(0, 0, minWidth, minHeight);
		waybillPressedIcon.setBounds(0, 0, minWidth, minHeight);
		waybillNormalIcon.setBounds(0, 0, minWidth, minHeight);
		messagePressedIcon.setBounds(0, 0, minWidth, minHeight);
		messageNormalIcon.setBounds(0, 0, minWidth, minHeight);
		myPressedIcon.setBounds(0, 0, minWidth, minHeight);
		myNormalIcon.setBounds(0, 0, minWidth, minHeight);
	}

	/**
	 * Opens the login screen without changing tab; onClick uses it for the three tabs that need a
	 * logged-in user.
	 */
	final void startLoginActivity() {
		Intent i = new Intent(getActivity(), LoginActivity.class);
		startActivity(i);
	}
	/**
	 * 初始化控件
	 */
	@Override
	public void initViews() {
		// Must come first, since selectTab at the end of this method sets these icons on the
		// buttons.
		initDrawables();
		// 设置选中tab
		slidingLeftText = (TextView) this.findView(R.id.sliding_left_btn);
		slidingRightImage = (ImageView) this.findView(R.id.sliding_right_btn);
		tabHost = (FragmentTabHost) this.findView(R.id.tabhost_task);
		tab1Button = (Button) this.findView(R.id.button_tab1);
		tab2Button = (Button) this.findView(R.id.button_tab2);
		tab3Button = (Button) this.findView(R.id.button_tab3);
		tab4Button = (Button) this.findView(R.id.button_tab4);

		titleText = (TextView) this.findView(R.id.title_name);

		// setup must precede addTab; hiding the widget leaves the custom buttons as the only way
		// to change tabs.
		tabHost.setup(getActivity(), this.getChildFragmentManager(), R.id.tabcontent);
		tabHost.getTabWidget().setVisibility(View.GONE);
		// The order of addTab fixes the indexes used by selectTab: 0 goods supply, 1 waybill, 2
		// conversation list, 3 user centre.
		tabHost.addTab(tabHost.newTabSpec("tab1").setIndicator("tab1"),
				GoodsSupplyFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("tab2").setIndicator("tab2"),
				WaybillFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("tab3").setIndicator("tab3"),
				ConversationListFragment.class, null);
		tabHost.addTab(tabHost.newTabSpec("tab4").setIndicator("tab4"),
				UserCenterFragment.class, null);

		// Shows the tab held in currentTab, which is 0 unless setCurrentTab was called before this
		// runs.
		selectTab(currentTab);
	}
	/** 弹出标题栏弹框 */
	PopupWindow settingPopup;

	/** 设置 */
	protected void showSettingPopup(View v) {
		// A new view is inflated on every call and the item labels are chosen from current state,
		// so each newly built popup reflects the latest departure and voice settings.
		View popView = getActivity().getLayoutInflater().inflate(
				R.layout.pop_setting, null);
		float density = getResources().getDisplayMetrics().density;
		TextView customShippingText = (TextView) popView.findViewById(R.id.tv_text_size);
		TextView voiceText = (TextView) popView.findViewById(R.id.tv_voice);
		TextView customLineText = (TextView) popView
				.findViewById(R.id.tv_setting_modify_custom);
		TextView hotlineText = (TextView) popView
				.findViewById(R.id.tv_setting_service);
		TextView tvShare = (TextView) popView.findViewById(R.id.tv_share);
		TextView tvService01 = (TextView) popView.findViewById(R.id.tv_setting_service01);
		TextView tvService02 = (TextView) popView.findViewById(R.id.tv_setting_service02);
		// An empty departure-places value offers to set one up; any stored value offers to cancel
		// it.
		if (StringUtils.isEmpty(UserUtils.getDeparturePlaces(getActivity()))) {
			customShippingText.setText("定制出发");

		} else {
			customShippingText.setText("取消定制出发");

		}
		if (voicePrefs.getBoolean("voice_state", true)) {
			voiceText.setText("取消语音播报");
		} else {
			voiceText.setText("语音播报");
		}
		// Every item listener gets this fragment; the departure and voice items' listeners also
		// get their own TextView.
		customShippingText.setOnClickListener(new CustomShippingClickListener(this, customShippingText));
		voiceText.setOnClickListener(new VoiceToggleClickListener(this, voiceText));
		customLineText.setOnClickListener(new CustomLineClickListener(this));
		hotlineText.setOnClickListener(new HotlineClickListener(this));
		tvService01.setOnClickListener(new ChatClickListener(this));
		tvService02.setOnClickListener(new OnlineServiceClickListener(this));
		tvShare.setOnClickListener(new ShareClickListener(this));
		// Acts as a toggle on settingPopup: with none yet, build and show one; with one showing,
		// dismiss it and clear the field so this call shows nothing; with one that exists but is
		// hidden, for example closed by an outside touch, build a replacement over the new view.
		if (settingPopup == null) {
			settingPopup = new PopupWindow(popView,
					LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, true);
			settingPopup.setBackgroundDrawable(new BitmapDrawable());
			settingPopup.setOutsideTouchable(true);
			// The x offset is -100 dp in pixels: at density 2.0 that is -200, moving the popup 200
			// pixels left of the anchor's left edge.
			settingPopup.showAsDropDown(v, (int) (-100 * density), 0);
			settingPopup.update();
		} else {
			if (settingPopup.isShowing()) {
				settingPopup.dismiss();
				settingPopup = null;
			} else {
				settingPopup = null;
				settingPopup = new PopupWindow(popView,
						LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
						true);

				settingPopup.setBackgroundDrawable(new BitmapDrawable());
				settingPopup.setOutsideTouchable(true);
				settingPopup.showAsDropDown(v, (int) (-100 * density), 0);
				settingPopup.update();
			}
		}
	}

	/**
	 * 初始化数据
	 */
	@Override
	public void initData() {

		// Needs initViews to have run, since all six listeners go onto views it looked up; the
		// four tab buttons share this fragment's onClick.
		slidingLeftText.setOnClickListener(new FilterDialogClickListener(this));
		slidingRightImage.setOnClickListener(new DelegateClickListener(this));
		tab1Button.setOnClickListener(this);
		tab2Button.setOnClickListener(this);
		tab3Button.setOnClickListener(this);
		tab4Button.setOnClickListener(this);
	}

	/** 运输筛选 */
	private TextView option1View, option2View, option3View;
	/** 车型和车长 */

	private String[] carTypes, carLengths;

	/**
	 * Ids of the three transport-type options in the filter dialog; their clicks reach onClick,
	 * which marks one and stores its label in selectedType.
	 */
	private int[] optionIds;

	private GridView firstGrid;

	private GridView secondGrid;

	/**
	 * Grid adapters built anew for each filter dialog, over carTypes with 0 and carLengths with 1
	 * as the last argument.
	 */
	private OptionGridAdapter firstAdapter, secondAdapter;
	private Button submitButton;
	/**
	 * 运输筛选
	 * **/
	public void showFilterDialog() {
		// Builds a new full-screen dialog on each call and overwrites the option, grid, adapter
		// and button fields, so onClick always works on the most recently opened dialog.
		View view = LayoutInflater.from(getActivity()).inflate(
				R.layout.pop_video_dialog, null);
		Dialog dialog = new Dialog(getActivity(), R.style.mydialog);
		dialog.setContentView(view);
		Window window = dialog.getWindow();

		WindowManager.LayoutParams lp = window.getAttributes();

		ViewUtils.setFullScreenParams(lp, getActivity());

		window.setAttributes(lp);
		window.setGravity(Gravity.CENTER);
		// 设置点击空白区域是否取消对话框
		dialog.setCanceledOnTouchOutside(false);
		// 显示对话框
		dialog.show();
		dialog.setOnDismissListener(new FilterDismissListener(this));

		option1View = (TextView) view.findViewById(R.id.tv_01);
		option2View = (TextView) view.findViewById(R.id.tv_02);
		option3View = (TextView) view.findViewById(R.id.tv_03);
		ImageButton backbtn = (ImageButton) view
				.findViewById(R.id.imagebutton_back);
		submitButton = (Button) view.findViewById(R.id.button);

		optionIds = new int[] { R.id.tv_01, R.id.tv_02, R.id.tv_03 };

		// All three options start with the normal background, so none looks selected, although
		// selectedType keeps any label from an earlier dialog.
		for (int i = 0; i < optionIds.length; i++) {
			view.findViewById(optionIds[i]).setOnClickListener(this);

			view.findViewById(optionIds[i])
					.setBackgroundResource(R.drawable.order_sku_normal);
		}
		/** 用于展示车型和车长 */
		firstGrid = (GridView) view.findViewById(R.id.gridview);
		secondGrid = (GridView) view.findViewById(R.id.gridview2);

		firstAdapter = new OptionGridAdapter(this, carTypes, 0);

		secondAdapter = new OptionGridAdapter(this, carLengths, 1);

		firstGrid.setAdapter(firstAdapter);
		secondGrid.setAdapter(secondAdapter);
		ViewUtils.setGridViewHeight(getActivity(), firstGrid);
		ViewUtils.setGridViewHeight(getActivity(), secondGrid);

		backbtn.setOnClickListener(new DismissDialogClickListener(this, dialog));
		// Empty buffers are created per dialog and passed, with the dialog, to
		// FilterConfirmListener.
		final StringBuffer typeBuffer = new StringBuffer();
		final StringBuffer lengthBuffer = new StringBuffer();
		submitButton.setOnClickListener(new FilterConfirmListener(this, typeBuffer, lengthBuffer, dialog));

	}

	/** 保存当前的tab页 */
	public void setCurrentTab(int tab) {
		// Only stores the index; it shows when initViews next calls selectTab(currentTab), and
		// selectTab itself does not update it.
		currentTab = tab;
	}

	/**
	 * Switches the host to tab and restyles the bar: the chosen button gets the selected
	 * background, green text and its pressed icon, the others a transparent background, gray text
	 * and normal icons, and the title gets that tab's label through StringUtils.getTitleText. An
	 * index outside 0 to 3 still reaches tabHost.setCurrentTab but matches no case, leaving title
	 * and buttons as they were.
	 */
	public void selectTab(int tab) {
		tabHost.setCurrentTab(tab);
	 
		switch (tab) {
		case 0:
			titleText.setText(StringUtils.getTitleText(getActivity(), "飞鹰货运货源"));
			// The right title-bar image is visible only on tab 0; the other three cases hide it.
			slidingRightImage.setVisibility(View.VISIBLE);
			tab1Button.setBackgroundResource(R.drawable.main_bottom_bg_selected);
			tab2Button.setBackgroundResource(R.color.transparent);
			tab3Button.setBackgroundResource(R.color.transparent);
			tab4Button.setBackgroundResource(R.color.transparent);
			tab1Button.setTextColor(getResources().getColor(R.color.text_green));
			tab2Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab3Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab4Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab1Button.setCompoundDrawables(null, goodsPressedIcon, null, null);
			tab2Button.setCompoundDrawables(null, waybillNormalIcon, null, null);
			tab3Button.setCompoundDrawables(null, messageNormalIcon, null, null);
			tab4Button.setCompoundDrawables(null, myNormalIcon, null, null);

			break;
		case 1:
			titleText.setText(StringUtils.getTitleText(getActivity(), "飞鹰货运运单"));
			slidingRightImage.setVisibility(View.GONE);
			tab1Button.setBackgroundResource(R.color.transparent);
			tab2Button.setBackgroundResource(R.drawable.main_bottom_bg_selected);
			tab3Button.setBackgroundResource(R.color.transparent);
			tab4Button.setBackgroundResource(R.color.transparent);
			tab1Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab2Button.setTextColor(getResources().getColor(R.color.text_green));
			tab3Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab4Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab1Button.setCompoundDrawables(null, goodsNormalIcon, null, null);
			tab2Button.setCompoundDrawables(null, waybillPressedIcon, null, null);
			tab3Button.setCompoundDrawables(null, messageNormalIcon, null, null);
			tab4Button.setCompoundDrawables(null, myNormalIcon, null, null);
			break;
		case 2:
			titleText.setText(StringUtils.getTitleText(getActivity(), "飞鹰货运消息"));
			slidingRightImage.setVisibility(View.GONE);
			tab1Button.setBackgroundResource(R.color.transparent);
			tab2Button.setBackgroundResource(R.color.transparent);
			tab3Button.setBackgroundResource(R.drawable.main_bottom_bg_selected);
			tab4Button.setBackgroundResource(R.color.transparent);
			tab1Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab2Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab3Button.setTextColor(getResources().getColor(R.color.text_green));
			tab4Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab1Button.setCompoundDrawables(null, goodsNormalIcon, null, null);
			tab2Button.setCompoundDrawables(null, waybillNormalIcon, null, null);
			tab3Button.setCompoundDrawables(null, messagePressedIcon, null, null);
			tab4Button.setCompoundDrawables(null, myNormalIcon, null, null);
			break;
		case 3:
			titleText.setText(StringUtils.getTitleText(getActivity(), "我的飞鹰货运"));
			slidingRightImage.setVisibility(View.GONE);
			tab1Button.setBackgroundResource(R.color.transparent);
			tab2Button.setBackgroundResource(R.color.transparent);
			tab3Button.setBackgroundResource(R.color.transparent);
			tab4Button.setBackgroundResource(R.drawable.main_bottom_bg_selected);
			tab1Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab2Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab3Button.setTextColor(getResources().getColor(R.color.text_gray));
			tab4Button.setTextColor(getResources().getColor(R.color.text_green));
			tab1Button.setCompoundDrawables(null, goodsNormalIcon, null, null);
			tab2Button.setCompoundDrawables(null, waybillNormalIcon, null, null);
			tab3Button.setCompoundDrawables(null, messageNormalIcon, null, null);
			tab4Button.setCompoundDrawables(null, myPressedIcon, null, null);
			break;
		}
	}
	/**
	 * 显示邀请码提示信息对话框
	 * 
	 * @param message
	 */
	private void showInviteDialog(String message) {
		// Built non-cancelable, so back and outside touches don't close it; only OK does, handing
		// control to ClearInviteCodeListener.
		AlertDialog.Builder dialog = new AlertDialog.Builder(getActivity());
		dialog.setMessage(message);
		dialog.setTitle("邀请码提示");
		dialog.setCancelable(false);
		dialog.setPositiveButton(R.string.ok, new ClearInviteCodeListener(this));
		dialog.create().show();
	}

	/**
	 * Shared handler for the four tab buttons and the three filter options. Tab 0 opens for
	 * anyone; tabs 1 to 3 check NetworkUtils.isLoggedIn and otherwise open the login screen,
	 * leaving the current tab shown.
	 */
	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.button_tab1:
			selectTab(0);
			break;
		case R.id.button_tab2:
			 
			if(NetworkUtils.isLoggedIn(getActivity())){
				selectTab(1); 
			}else{
				startLoginActivity();
	    	}
			
			break;
		case R.id.button_tab3:
			if(NetworkUtils.isLoggedIn(getActivity())){
				selectTab(2); 
			}else{
				startLoginActivity();
	    	}
			
			
			break;
		case R.id.button_tab4:
			if(NetworkUtils.isLoggedIn(getActivity())){
				selectTab(3); 
			}else{
				startLoginActivity();
	    	}
			
			break;
		case R.id.tv_01:
			// Exactly one option gets the selected background and selectedType takes its label;
			// the other two return to normal.
			option1View.setBackgroundResource(R.drawable.order_sku_selected);
			option2View.setBackgroundResource(R.drawable.order_sku_normal);
			option3View.setBackgroundResource(R.drawable.order_sku_normal);
			selectedType = "整车";
			break;
		case R.id.tv_02:
			option1View.setBackgroundResource(R.drawable.order_sku_normal);
			option2View.setBackgroundResource(R.drawable.order_sku_selected);
			option3View.setBackgroundResource(R.drawable.order_sku_normal);
			selectedType = "零担";
			break;
		case R.id.tv_03:
			option1View.setBackgroundResource(R.drawable.order_sku_normal);
			option2View.setBackgroundResource(R.drawable.order_sku_normal);
			option3View.setBackgroundResource(R.drawable.order_sku_selected);
			selectedType = "全部";
			break;
		}
	}
	/** 邀请码 */
	public static String inviteCode = "";

	/** 当前运输类型  */
	String selectedType = "";

	ArrayList<String> selectedTypes = new ArrayList<String>(),
			selectedLengths = new ArrayList<String>();

	/**
	 * Fills carTypes and carLengths once per fragment instance, so every filter dialog reuses the
	 * same lists, and opens voicePrefs before any settings popup can read it.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.fragment_main);
		voicePrefs = getActivity().getSharedPreferences("voice", Context.MODE_PRIVATE);
		// 获取车型 车长
		AreaDao areaDao = AreaDao.getInstance(getActivity());

		carTypes = areaDao.queryTypesWithSuffix(1, "");
		carLengths = areaDao.queryTypesWithSuffix(3, "");
		// 显示操作引导图(最上层覆盖)
		showGuideOverlay(R.drawable.guide_getgoodslist);
	}
	/** 拨打电话 */
	void dialPhone(String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in, so the user still confirms
		// the call; the number is put after tel: as given.
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}
	@Override
	public void onPause() {
		super.onPause();
		// Paired with onPageStart in onResume under the same tag, so each visible period is logged
		// as one page view.
		MobclickAgent.onPageEnd(tag);
	}
	
	private String tag = "MainFragment";
	@Override
	public void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(tag);

		// Checked on every resume, so the dialog reappears each time the fragment resumes until
		// inviteCode is emptied; the code comes first, then a fixed hint on a new line.
		if (!StringUtils.isEmpty(inviteCode)) {
			showInviteDialog(inviteCode + "\n请通过我的界面的设置列表里的客户经理代码或推荐人手机号进行绑定");
		}
	}
}
