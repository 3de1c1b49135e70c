/*
 * Runs the user center screen, where every menu row, the photo and the QR code share one onClick
 * switch on view id. The profile, photo, account and car rows require NetworkUtils.isLoggedIn and
 * otherwise open login. The help, group purchase, insurance and cooperation rows open MyWebView on
 * article pages under the server base URL. onCreate builds the image options and starts the QR
 * download, whose handler later fills qrcodeView and its tag. onResume shows the stored phone
 * number or a not-logged-in label.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvevel.transport.R;
import com.dorvevel.transport.activity.AuthenticationInformationActivity;
import com.dorvevel.transport.activity.FundAccountActivity;
import com.dorvevel.transport.activity.LoginActivity;
import com.dorvevel.transport.activity.MyCarsActivity;
import com.dorvevel.transport.activity.MyWebView;
import com.dorvevel.transport.activity.SettingActivity;
import com.dorvevel.transport.base.BaseFragment;
import com.dorvevel.transport.util.FileUtil;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.BigPicDialog;
import com.dorvevel.transport.view.RoundImageView;

import java.io.File;
import java.util.Map;

public class UserCenterFragment extends BaseFragment implements View.OnClickListener {

	private LinearLayout buttonAccount, buttonGroupPurchase, buttonPersonalProfile, buttonEvaluation, buttonInsurance, buttonSetting;
	private LinearLayout buttonCustomerService, buttonCompanyInfo, buttonCooperation;
	private RoundImageView userPhoto;
	private TextView userPhone;
	/**
	 * Package-visible so QrcodeDownloadHandler can show the downloaded image and set the tag read
	 * on tap.
	 */
	ImageView qrcodeView;

	ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built in onCreate and shared with QrcodeDownloadHandler and BigPicDialog.
	 */
	DisplayImageOptions displayOptions;
	// 页面标签
	private String pageTag = "";

	/**
	 * 打开网页显示html
	 * 
	 * @param url
	 */
	private void openWebPage(String url, String title) {
		// The address and title travel as the URL and TITLE extras.
		Intent intent = new Intent(getActivity(), MyWebView.class);
		Bundle bundle = new Bundle();
		bundle.putString("URL", url);
		bundle.putString("TITLE", title);
		intent.putExtras(bundle);
		startActivity(intent);
	}

	private void dialPhone(String mobileno) {
		// 打开拨号界面
		Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobileno));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	private void openSettings() {
		Intent intent = new Intent(getActivity(), SettingActivity.class);
		startActivity(intent);
	}

	private void openMyCars() {
		Intent intent = new Intent(getActivity(), MyCarsActivity.class);
		startActivity(intent);
	}

	private void openLogin() {
		Intent intent = new Intent(getActivity(), LoginActivity.class);
		startActivity(intent);
	}

	private void downloadQrcode() {
		RequestParams params = new RequestParams();
		params.put("userid", UserUtils.getUserId(this.getActivity()));
		params.put("type", "download");
		// The download target is a file named qrcode inside FileUtil's directory for this context.
		File path = new File(new StringBuilder(String.valueOf(FileUtil.getFileDir(getActivity()))).append(File.separator).append("qrcode").toString());
		// The request carries the session, and QrcodeDownloadHandler writes the response into that
		// file.
		HttpUtil.postWithSession(this.getActivity(), "/openapi/qrcode/", params, new QrcodeDownloadHandler(this, path));
	}

	@Override
	public void initData() {
		// Must run after initViews, since it uses the views found there.
		buttonAccount.setOnClickListener(this);
		buttonGroupPurchase.setOnClickListener(this);
		buttonPersonalProfile.setOnClickListener(this);
		buttonEvaluation.setOnClickListener(this);
		buttonInsurance.setOnClickListener(this);
		buttonSetting.setOnClickListener(this);
		buttonCustomerService.setOnClickListener(this);
		buttonCompanyInfo.setOnClickListener(this);
		buttonCooperation.setOnClickListener(this);
		userPhoto.setOnClickListener(this);
		qrcodeView.setOnClickListener(this);
	}

	@Override
	public void initViews() {
		buttonAccount = (LinearLayout) findView(R.id.button_account);
		buttonGroupPurchase = (LinearLayout) findView(R.id.button_group_purchase);
		buttonPersonalProfile = (LinearLayout) findView(R.id.button_personal_profile);
		buttonEvaluation = (LinearLayout) findView(R.id.button_evaluation);
		buttonInsurance = (LinearLayout) findView(R.id.button_insurance);
		buttonSetting = (LinearLayout) findView(R.id.button_setting);
		buttonCustomerService = (LinearLayout) findView(R.id.button_customer_service);
		buttonCompanyInfo = (LinearLayout) findView(R.id.button_company_info);
		buttonCooperation = (LinearLayout) findView(R.id.button_cooperation);
		userPhoto = (RoundImageView) findView(R.id.iv_user_photo);
		userPhone = (TextView) findView(R.id.textview_user_phone);
		qrcodeView = (ImageView) findView(R.id.iv_user_qrcode);
	}

	@Override
	public void onClick(View v) {
		Intent intent = null;
		// Each view registered in initData lands here; an unlisted id does nothing.
		int id = v.getId();
		switch (id) {
		case R.id.iv_user_photo:
			if (NetworkUtils.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), AuthenticationInformationActivity.class);
				Bundle bundle = new Bundle();
				// The photo and the personal-profile row send the same infoFlag 0 to the same
				// screen.
				bundle.putInt("infoFlag", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} else
				openLogin();
			break;
		case R.id.iv_user_qrcode:
			// Only QrcodeDownloadHandler sets this tag, after a successful download, so earlier
			// taps are ignored.
			if (qrcodeView.getTag() != null) {
				BigPicDialog picDialog = new BigPicDialog(getActivity(), (Map<String, Object>) qrcodeView.getTag());
				picDialog.setDisplayOptions(displayOptions);
				picDialog.show();
			}
			break;
		case R.id.button_account:
			if (NetworkUtils.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), FundAccountActivity.class);
				startActivity(intent);
			} else
				openLogin();
			break;
		case R.id.button_group_purchase:
			// The article pages differ only in their trailing id: 2 for group purchase, 4 for
			// insurance, 1 for help and 5 for cooperation.
			openWebPage(HttpUtil.getBaseUrl(getActivity()) + "/index.php/Index/Article/lists/id/2", getActivity().getString(R.string.group_purchase));
			break;
		case R.id.button_personal_profile:
			if (NetworkUtils.isLoggedIn(getActivity())) {
				intent = new Intent(getActivity(), AuthenticationInformationActivity.class);
				Bundle bundle = new Bundle();
				bundle.putInt("infoFlag", 0);
				intent.putExtras(bundle);
				startActivity(intent);
			} else
				openLogin();
			break;
		case R.id.button_insurance:
			openWebPage(HttpUtil.getBaseUrl(getActivity()) + "/index.php/Index/Article/lists/id/4", getActivity().getString(R.string.insurance));
			break;
		case R.id.button_setting:
			openSettings();
			break;
		case R.id.button_evaluation:
			openWebPage(HttpUtil.getBaseUrl(getActivity()) + "/index.php/Index/Article/lists/id/1", getString(R.string.user_help));
			break;
		case R.id.button_customer_service:
			dialPhone("4000000000");
			break;
		case R.id.button_company_info:
			// This row opens MyCarsActivity for a logged-in user.
			if (NetworkUtils.isLoggedIn(getActivity())) {
				openMyCars();
			} else
				openLogin();
			break;
		case R.id.button_cooperation:
			openWebPage(HttpUtil.getBaseUrl(getActivity()) + "/index.php/Index/Article/lists/id/5", getActivity().getString(R.string.cooperation));
			break;
		}
	}

	@Override
	public void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.fragment_user);
		// Images are cached in memory and on disk and EXIF orientation is applied. The QR icon
		// shows while loading, and the image is scaled to fit the view exactly.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true).showImageOnLoading(R.drawable.icon_user_qrcode).imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		// The options are built first because the download handler and BigPicDialog both use them.
		downloadQrcode();
	}

	public void onPause() {
		// The analytics page that onResume opens is closed here under the same tag.
		super.onPause();
		// /统计页面
		com.umeng.analytics.MobclickAgent.onPageEnd(pageTag);

	}

	@Override
	public void onResume() {
		// Set on every resume, so logging in or out elsewhere shows on return.
		if (NetworkUtils.isLoggedIn(getActivity())) {
			userPhone.setText(UserUtils.getPhoneNumber(getActivity()));
		} else {
			userPhone.setText("未登录");
		}
		super.onResume();
		// /统计页面
		com.umeng.analytics.MobclickAgent.onPageStart(pageTag);
	}
}
