/*
 * Shows one freight order passed in as a serialized Goods extra, and lets a logged-in user quote a
 * price and ask the server for the contact phone numbers, then dial or message them. onCreate
 * binds the views, wires the clicks and fills the page, and a missing Goods closes the activity at
 * once. The order-row click posts the quote through getPhones. The returned numbers feed
 * showContactDialog, which stores them in phones so that onClick can dial the tapped row and log
 * the contact with recordContact. The picture button posts a request through loadBillPics, and
 * showPicture places each drawable by its key.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dorvevel.transport.R;
import com.dorvevel.transport.base.BaseActivity;
import com.dorvevel.transport.bean.Goods;
import com.dorvevel.transport.bean.GoodsDetailPhonesBean;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.LoadingDialog;
import com.dorvevel.transport.view.RoundImageView;
import com.dorvevel.transport.widget.spinner.DropDownSpinner;
import com.dorvevel.transport.widget.spinner.StringArrayAdapter;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.umeng.analytics.MobclickAgent;

/**
 * Listens to its own clicks: one onClick switch, keyed by view ID, serves both the page views and
 * the rows of the contact popup.
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	private ImageButton backButton;
	private TextView carContentView;
	private TextView remarkView;
	private TextView startView;
	private TextView endView;
	private TextView orderView;
	private TextView phone1View;
	private TextView phone2View;
	private TextView mobilePhone1View;
	private TextView mobilePhone2View;
	private EditText moneyEdit;

	private DropDownSpinner unitSpinner;
	private StringArrayAdapter unitAdapter;
	private Button picButton;
	private ImageView picView1;
	private ImageView picView2;

	private LinearLayout messageLayout;
	private LinearLayout phone1Layout;
	private LinearLayout phone2Layout;
	private LinearLayout mobilePhone1Layout;
	private LinearLayout mobilePhone2Layout;
	private RoundImageView carPhoto;

	/**
	 * Set by showContactDialog from the last phone response and read by onClick; it stays null
	 * until a response has been shown.
	 */
	private String[] phones;

	private ImageLoader imageLoader = ImageLoader.getInstance();
	private DisplayImageOptions imageOptions;
	private Goods goods;

	/**
	 * Rebuilt on each showContactDialog call, so dismissPhonesPopup closes only the most recent
	 * popup.
	 */
	private AlertDialog phonesDialog;

	private String pageName = "GoodsDetailActivity";

	private RelativeLayout orderLayout;

	private LinearLayout picContainer;
	private FrameLayout picFrame1;
	private FrameLayout picFrame2;

	/**
	 * Shown while the phone request runs; onKeyDown lets the back key close it without leaving the
	 * page.
	 */
	LoadingDialog phonesLoadingDialog;
	/**
	 * Set by loadBillPics; it stays null if showing it threw, and the back button dismisses it
	 * before finishing.
	 */
	LoadingDialog picLoadingDialog;

	/**
	 * Needs the views bound by initViews first, or these calls fail on null.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		orderLayout.setOnClickListener(this);
		picButton.setOnClickListener(this);
	}

	private void fillGoodsDetail(Intent intent) {
		// Null when the extra is missing, which sends control to the finish() branch below.
		goods = (Goods) intent.getSerializableExtra("goods");

		// Images are cached in memory and on disk, and both an empty URL and a failed load fall
		// back to the moren drawable.
		imageOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageForEmptyUri(R.drawable.moren).showImageOnFail(R.drawable.moren).build();

		if (goods != null) {
			orderView.setText("单号：" + goods.getBillno());

			// Counties are optional: a non-empty one is appended after a dash, so city A with
			// county B shows as "出发地：A-B", and an empty one leaves just the city.
			String begincounty = "";
			if (!StringUtils.isEmpty(goods.getBegincounty()))
				begincounty = "-" + goods.getBegincounty();
			String endcounty = "";
			if (!StringUtils.isEmpty(goods.getEndcounty()))
				endcounty = "-" + goods.getEndcounty();

			startView.setText("出发地：" + goods.getBegincity() + begincounty);
			endView.setText("到达地：" + goods.getEndcity() + endcounty);
			carContentView.setText(goods.getStr_car() == null ? "" : goods
					.getStr_car());
			remarkView.setText("备注："
					+ (goods.getRemark() == null ? "" : goods.getRemark()));
			imageLoader.displayImage(goods.getPicname0(), carPhoto,
					imageOptions, null);

			// Only the exact string "0" hides the picture button; null or any other value shows
			// it.
			if ("0".equals(goods.getHavepic())) {
				picButton.setVisibility(View.GONE);
			} else {
				picButton.setVisibility(View.VISIBLE);
			}

			// The unit text set here is appended to the price that getPhones sends, so transtype
			// "0" quotes per batch and any other value per vehicle.
			if ("0".equals(goods.getTranstype())) {
				unitSpinner.setText("元/批");
			} else {
				unitSpinner.setText("元/车");
			}
		} else {
			finish();
		}
	}

	/**
	 * Does nothing while the activity is finishing, so no popup is built for a page that is
	 * closing.
	 */
	void showContactDialog(View view, GoodsDetailPhonesBean result) {
		if (!isFinishing()) {
			phonesDialog = new AlertDialog.Builder(this).create();
			// The popup is shown before its content is set, and the row views are then looked up
			// on its window; each call makes a new dialog and rebinds these fields to it.
			phonesDialog.show();
			Window window = phonesDialog.getWindow();
			window.setGravity(Gravity.CENTER);
			WindowManager.LayoutParams lp = window.getAttributes();
			// Offsets the centered popup by 50 pixels vertically.
			lp.y = 50;
			window.setAttributes(lp);
			window.setContentView(R.layout.pop_goods_detail_phones);

			phone1Layout = (LinearLayout) window
					.findViewById(R.id.ll_goods_detail_phone1);
			phone2Layout = (LinearLayout) window
					.findViewById(R.id.ll_goods_detail_phone2);
			mobilePhone1Layout = (LinearLayout) window
					.findViewById(R.id.ll_goods_detail_mobilephone1);
			mobilePhone2Layout = (LinearLayout) window
					.findViewById(R.id.ll_goods_detail_mobilephone2);
			messageLayout = (LinearLayout) window
					.findViewById(R.id.ll_goods_detail_message);

			phone1View = (TextView) window.findViewById(R.id.goods_detail_phone1);
			phone2View = (TextView) window.findViewById(R.id.goods_detail_phone2);
			mobilePhone1View = (TextView) window.findViewById(R.id.goods_detail_mobilephone1);
			mobilePhone2View = (TextView) window.findViewById(R.id.goods_detail_mobilephone2);

			phone1Layout.setOnClickListener(this);
			phone2Layout.setOnClickListener(this);
			mobilePhone1Layout.setOnClickListener(this);
			mobilePhone2Layout.setOnClickListener(this);
			// The message row is never hidden here, so it stays available even when no number
			// comes back.
			messageLayout.setOnClickListener(this);

			phones = result.getData();
			// A null array leaves the rows as the layout defines them. Otherwise the length
			// decides how many rows may show: with length 2, the two phone rows can show and both
			// mobile rows are hidden.
			if (phones != null) {
				switch (phones.length) {
				case 0:
					phone1Layout.setVisibility(View.GONE);
					phone2Layout.setVisibility(View.GONE);
					mobilePhone1Layout.setVisibility(View.GONE);
					mobilePhone2Layout.setVisibility(View.GONE);
					break;
				case 1:
					if (!StringUtils.isEmpty(phones[0])) {
						phone1Layout.setVisibility(View.VISIBLE);
						phone1View.setText(maskPhone(phones[0]));
					} else {
						phone1Layout.setVisibility(View.GONE);
					}
					phone2Layout.setVisibility(View.GONE);
					mobilePhone1Layout.setVisibility(View.GONE);
					mobilePhone2Layout.setVisibility(View.GONE);
					break;
				case 2:
					if (!StringUtils.isEmpty(phones[0])) {
						phone1Layout.setVisibility(View.VISIBLE);
						phone1View.setText(maskPhone(phones[0]));
					} else {
						phone1Layout.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(phones[1])) {
						phone2Layout.setVisibility(View.VISIBLE);
						phone2View.setText(maskPhone(phones[1]));
					} else {
						phone2Layout.setVisibility(View.GONE);
					}
					mobilePhone1Layout.setVisibility(View.GONE);
					mobilePhone2Layout.setVisibility(View.GONE);
					break;
				case 3:
					if (!StringUtils.isEmpty(phones[0])) {
						phone1Layout.setVisibility(View.VISIBLE);
						phone1View.setText(maskPhone(phones[0]));
					} else {
						phone1Layout.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(phones[1])) {
						phone2Layout.setVisibility(View.VISIBLE);
						phone2View.setText(maskPhone(phones[1]));
					} else {
						phone2Layout.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(phones[2])) {
						mobilePhone1View.setText(maskPhone(phones[2]));
						mobilePhone1Layout.setVisibility(View.VISIBLE);
					} else {
						mobilePhone1Layout.setVisibility(View.GONE);
					}
					mobilePhone2Layout.setVisibility(View.GONE);
					break;
				// With four or more entries only indices 0 to 3 are used and any extra entries are
				// ignored; in every case an empty entry hides its row.
				default:
					if (!StringUtils.isEmpty(phones[0])) {
						phone1Layout.setVisibility(View.VISIBLE);
						phone1View.setText(maskPhone(phones[0]));
					} else {
						phone1Layout.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(phones[1])) {
						phone2Layout.setVisibility(View.VISIBLE);
						phone2View.setText(maskPhone(phones[1]));
					} else {
						phone2Layout.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(phones[2])) {
						mobilePhone1View.setText(maskPhone(phones[2]));
						mobilePhone1Layout.setVisibility(View.VISIBLE);
					} else {
						mobilePhone1Layout.setVisibility(View.GONE);
					}
					if (!StringUtils.isEmpty(phones[3])) {
						mobilePhone2View.setText(maskPhone(phones[3]));
						mobilePhone2Layout.setVisibility(View.VISIBLE);
					} else {
						mobilePhone2Layout.setVisibility(View.GONE);
					}
					break;
				}
			}
		}
	}

	/**
	 * Does nothing unless the key is non-empty and a drawable exists. Then the picture area
	 * becomes visible, but only the keys "billpic1" and "billpic2" fill a frame, so any other key
	 * shows the area with neither frame.
	 */
	void showPicture(String url, Drawable drawable) {
		if (!NetworkUtils.isEmpty(url) && drawable != null) {
			picContainer.setVisibility(View.VISIBLE);

			if (url.equals("billpic1")) {
				picFrame1.setVisibility(View.VISIBLE);
				picView1.setBackgroundDrawable(drawable);
			} else if (url.equals("billpic2")) {
				picFrame2.setVisibility(View.VISIBLE);
				picView2.setBackgroundDrawable(drawable);
			}
		}
	}

	private void initViews() {
		// 导航按钮
		backButton = (ImageButton) findViewById(R.id.imagebutton_goods_detail_back);
		// 车辆照片
		carPhoto = (RoundImageView) findViewById(R.id.goods_detail_car_photo);
		// 出发地
		startView = (TextView) findViewById(R.id.goods_detail_car_start);
		// 到达地
		endView = (TextView) findViewById(R.id.goods_detail_car_end);
		// 货物详情
		carContentView = (TextView) findViewById(R.id.goods_detail_car_content);
		// 货物信息
		remarkView = (TextView) findViewById(R.id.goods_detail_car_remark);
		// 订单号
		orderView = (TextView) findViewById(R.id.goods_detail_car_order);
		// 电话
		orderLayout = (RelativeLayout) findViewById(R.id.rl_goods_detail_order);
		// 金额
		moneyEdit = (EditText) findViewById(R.id.editview_goods);
		// 单位
		unitSpinner = (DropDownSpinner) findViewById(R.id.textview_goods_unit);
		// 查看图片
		picButton = (Button) findViewById(R.id.button_detail_pic);
		// 第一张货物图片
		picView1 = (ImageView) findViewById(R.id.imageview_goods_01);
		// 第二张货物图片
		picView2 = (ImageView) findViewById(R.id.imageview_goods_02);

		// The spinner offers the unit choices from unit_array2; fillGoodsDetail later sets its
		// text from the order's transport type.
		unitSpinner.setDropDownBackgroundResource(R.drawable.spinner_tab_dropdown_bg);

		unitAdapter = new StringArrayAdapter(this, 0, getResources()
				.getStringArray(R.array.unit_array2));
		unitSpinner.setAdapter(unitAdapter);

		picContainer = (LinearLayout) findViewById(R.id.linearlayout_goods_detail);
		picFrame1 = (FrameLayout) findViewById(R.id.pic_fl1);
		picFrame2 = (FrameLayout) findViewById(R.id.pic_fl2);
	}

	/**
	 * Each button gets its own listener built with this activity; only the "下次再填" one also
	 * receives the view and the phone result.
	 */
	final void showNoCarDialog(final View view,
			final GoodsDetailPhonesBean result) {
		AlertDialog.Builder builder = new AlertDialog.Builder(GoodsDetailActivity.this);
		builder.setTitle("提示");
		builder.setMessage("如果您是中介或老板请添加【您的车队】，如果您是司机请填写【我的车辆】，选择【下次再填】可能导致您不能成功接单！");
		builder.setPositiveButton("下次再填", new PhoneDialogClickListener(this, view, result));
		builder.setNeutralButton("我的车辆", new OpenAuthenticationClickListener(this));
		builder.setNegativeButton("我的车队", new OpenMyCarsClickListener(this));
		builder.create().show();
	}

	/**
	 * ACTION_DIAL opens the dialer with the number filled in; it does not place the call itself.
	 */
	private void dialPhone(String phoneNumber) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_DIAL);
		intent.setData(Uri.parse("tel:" + phoneNumber));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
	}

	/**
	 * Tolerates a popup that was never built and one that is already closed.
	 */
	private void dismissPhonesPopup() {
		if (phonesDialog != null && phonesDialog.isShowing()) {
			phonesDialog.dismiss();
		}
	}

	/**
	 * Passes the order number and the Goods userid to SendMessageActivity.
	 */
	private void openMessageActivity() {
		Intent intent = new Intent(this, SendMessageActivity.class);
		intent.putExtra("billno", goods.getBillno());
		intent.putExtra("userid", goods.getUserid());
		startActivity(intent);
	}

	private void loadBillPics() {
		// A failure to show the loading dialog is swallowed, so the request still goes out and
		// picLoadingDialog may stay null.
		try {
			picLoadingDialog = NetworkUtils.showLoadingDialog(
					this, null, getString(R.string.load_progress), false, false);
		} catch (Exception ex) {

		}

		// The request carries the order number and the signed-in user's phone; p_apptype is fixed
		// at "0".
		RequestParams params = new RequestParams();
		params.put("p_apptype", "0");
		params.put("billno", goods.getBillno());
		params.put("mobileno",
				UserUtils.getPhoneNumber(this));

		HttpUtil.postWithSession(this, "/openapi/getbillpic/",
				params, new GoodsDetailPicUrlHandler(this));
	}

	private String maskPhone(String phone) {
		return phone.length() > 4 ? "拨打　" + phone.substring(0, 3) + "****"
				+ phone.substring(phone.length() - 4, phone.length()) : "拨打　"
				+ phone;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_goods_detail_back:
			// Closes the picture loading dialog first so it is not left attached to the finished
			// page.
			NetworkUtils.dismissDialog(picLoadingDialog);
			finish();
			break;
		case R.id.button_detail_pic:
			loadBillPics();
			break;
		case R.id.rl_goods_detail_order:
			// Only a logged-in user may request the numbers; anyone else is sent to LoginActivity.
			if (NetworkUtils.isLoggedIn(this)) {
				getPhones(v);
			} else {
				startActivity(new Intent(this, LoginActivity.class));
			}
			break;
		case R.id.ll_goods_detail_message:
			openMessageActivity();
			// Logs the contact with an empty tomobileno, since no number was dialled.
			recordContact("");
			dismissPhonesPopup();
			break;
		case R.id.ll_goods_detail_phone1:
			// Indexes match the rows filled in showContactDialog.
			dialPhone(phones[0]);
			recordContact(phones[0]);
			dismissPhonesPopup();
			break;
		case R.id.ll_goods_detail_phone2:
			dialPhone(phones[1]);
			recordContact(phones[1]);
			dismissPhonesPopup();
			break;
		case R.id.ll_goods_detail_mobilephone1:
			dialPhone(phones[2]);
			recordContact(phones[2]);
			dismissPhonesPopup();
			break;
		case R.id.ll_goods_detail_mobilephone2:
			dialPhone(phones[3]);
			recordContact(phones[3]);
			dismissPhonesPopup();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_goods_detail);
		// The views must exist before listeners are set and before fillGoodsDetail writes into
		// them. fillGoodsDetail comes last because it may finish the activity.
		initViews();
		bindListeners();
		fillGoodsDetail(getIntent());
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// While the phone loading dialog shows, back closes only that dialog and the event is
		// consumed, so the page stays open.
		if (phonesLoadingDialog != null && phonesLoadingDialog.isShowing()
				&& keyCode == KeyEvent.KEYCODE_BACK) {
			phonesLoadingDialog.dismiss();
			return true;
		}

		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Umeng page tracking: the page end is logged here and the page start in onResume, both
		// under pageName.
		MobclickAgent.onPageEnd(pageName);
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onPageStart(pageName);
		MobclickAgent.onResume(this);
	}

	/**
	 * Posts the order number, the dialled number and the user's phone to the contact log; the
	 * reply goes to GoodsDetailExitHandler.
	 */
	public void recordContact(String tomobileno) {
		RequestParams params = new RequestParams();
		params.put("billno", goods.getBillno());
		params.put("tomobileno", tomobileno);
		params.put("mobileno",
				UserUtils.getPhoneNumber(context));

		HttpUtil.postWithSession(this,
				"/openapi/store_billpeople_logs/", params,
				new GoodsDetailExitHandler(this));
	}

	/**
	 * Shows the loading dialog, then posts the order number, the quoted price and the user's
	 * phone; the reply goes to GoodsDetailPhonesHandler along with the tapped view.
	 */
	public void getPhones(final View v) {
		phonesLoadingDialog = NetworkUtils.showLoadingDialog(
				this, null, getString(R.string.load_progress), false, false);

		RequestParams params = new RequestParams();
		params.put("billno", goods.getBillno());
		// The price is sent only if the field is numeric, with the unit appended: "500" and "元/车"
		// give "500元/车". Blank or non-numeric input sends an empty string.
		String moneyText = moneyEdit.getText().toString();
		String money = StringUtils.isNumeric(moneyText) ? moneyText
				+ unitSpinner.getText().toString() : "";
		params.put("car_money", money);
		params.put("mobileno",
				UserUtils.getPhoneNumber(context));
		HttpUtil.postWithSession(this,
				"/openapi/singlebill_dis_user_mobile/",
				params, new GoodsDetailPhonesHandler(this, v));
	}
}
