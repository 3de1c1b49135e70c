/*
 * Manages the vehicle part of an authentication form whose views, messages and photo picker are
 * owned by an AuthenticationInformationActivity passed to init. init must run first: it binds
 * views and listeners. After that, loadWheelData fills the picker arrays from AreaDao and requests
 * saved car data from the server, and fillForm copies a MyCarBean back into the form. Picker
 * dialogs, radio groups and photo results write into shared string fields such as carLength,
 * carType and toOpen. submitCarInfo posts those fields plus the edit texts. Photo views carry a
 * map tag with a "url" key, which a long press uses to open a BigPicDialog.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.ImageBean;
import com.dorvevel.transport.bean.MyCarBean;
import com.dorvevel.transport.data.AreaDao;
import com.dorvevel.transport.listener.StringPairCallback;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.BigPicDialog;
import com.dorvevel.transport.view.LoadingDialog;
import com.dorvevel.transport.view.ArrayWheelAdapter;
import com.dorvevel.transport.view.WheelView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Not an Activity subclass: it is a helper that receives clicks, long clicks and photo results
 * (through StringPairCallback) for views that live in the host activity.
 */
public class MyCarActivity implements View.OnClickListener,View.OnLongClickListener,StringPairCallback{
	EditText volumeEdit;
	private EditText brandEdit;
	private ImageView tradingCardPhoto;
	private ImageView drivingLicensePhoto;
	private ImageView carPhoto1;
	private ImageView carPhoto2;
	private ImageView tradingCardOverlay;
	private ImageView drivingLicenseOverlay;
	private ImageView carPhoto1Overlay;

	TextView carInfoView;
	TextView plateProvinceView;
	private EditText ownerNameEdit;
	private EditText carTypeEdit;
	private EditText plateNumberEdit;
	private EditText engineNoEdit;
	private RadioGroup openRadioGroup;
	private RadioGroup navigationRadioGroup;
	private RadioButton navigationYesRadio;
    private RadioButton navigationNoRadio;
    private RadioButton openRadio;
    private RadioButton closedRadio;

	private Button submitButton;
	private ImageButton backButton;

	private Context context;
	private LinearLayout ownerLayout;
	private LinearLayout brandLayout;
	private LinearLayout volumeLayout;
	private LinearLayout engineLayout;
	private LinearLayout navigationLayout;

	AuthenticationInformationActivity activity;

	private DisplayImageOptions displayOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();

	String[] carTypeItems;
	/**
	 * Fixed at 60 slots, which loadWheelData fills with the load choices 1 to 60 tonnes.
	 */
	String[] loadItems = new String[60];
	String[] carLengthItems;
	/**
	 * The 26 capital letters shown on the third wheel of the plate picker.
	 */
	String[] letterItems = { "A", "B", "C", "D", "E", "F", "G", "H", "I",
			"J", "K", "L", "M", "N", "O", "P", "Q", "R", "S", "T", "U", "V",
			"W", "X", "Y", "Z" };
	String[] provinceItems;

	List<ImageBean> imageList;

	/**
	 * Compared with "error" in onClick; while it holds that value, tapping a photo shows a message
	 * instead of opening the picker.
	 */
	String carId;
	LoadingDialog loadingDialog;
	
	/**
	 * These four start empty and are set from fillForm or the info picker; submit validation
	 * rejects the form while any of them is still empty.
	 */
	String loadCapacity = "";
	String carLength = "";
	String lengthUnit = "";
	String carType = "";
	/**
	 * Both default to "0" and are sent as-is by submitCarInfo unless changed.
	 */
	String toOpen = "0";
	String isNavigation = "0";
	
	/**
	 * Shows a photo already stored for this car. It returns at once when the type is empty or
	 * there is no drawable. The map tag lets a long press enlarge it, and a detailType of "1"
	 * shows the overlay and disables the view so it can no longer be tapped to replace the photo.
	 */
	final void showPhoto(String photoType,Map<String, Object> photomap,Drawable drawable,String detailType){
		if (NetworkUtils.isEmpty(photoType) || drawable == null) {
			return;
		}
		if (photoType.equals("tradingcardpic")) {
			tradingCardPhoto.setTag(photomap);
			tradingCardPhoto.setBackgroundDrawable(drawable);
			if (detailType.equals("1")) {
				tradingCardOverlay.setVisibility(View.VISIBLE);
				tradingCardPhoto.setEnabled(false);
			}
		} else if (photoType.equals("drivinglicense")) {
			drivingLicensePhoto.setTag(photomap);
			drivingLicensePhoto.setBackgroundDrawable(drawable);
			if (detailType.equals("1")) {
				drivingLicenseOverlay.setVisibility(View.VISIBLE);
				drivingLicensePhoto.setEnabled(false);
			}
		} else if (photoType.equals("carpic1")) {
			carPhoto1.setTag(photomap);
			carPhoto1.setBackgroundDrawable(drawable);
			if (detailType.equals("1")) {
				carPhoto1Overlay.setVisibility(View.VISIBLE);
				carPhoto1.setEnabled(false);
			}
		} else if (photoType.equals("carpic2")) {
			carPhoto2.setTag(photomap);
			carPhoto2.setBackgroundDrawable(drawable);
			// carpic2 has no overlay view, so detailType "1" only disables it.
			if (detailType.equals("1")) {
				carPhoto2.setEnabled(false);
			}
		}
	}
	
	/**
	 * Queues one image record linked to the car_info table and this carId, with image id "0" and
	 * an empty picture name; every call appends, so picking the same slot twice leaves two entries
	 * in imageList.
	 */
	private void addImage(String path, String typename) {
		ImageBean imageInfoBean = new ImageBean();
		imageInfoBean.setUserid(UserUtils.getUserId(activity));
		imageInfoBean.setPath(path);
		imageInfoBean.setTypename(typename);
		imageInfoBean.setConnecttable("car_info");
		imageInfoBean.setConnectid(String.valueOf(carId));
		imageInfoBean.setImgid("0");
		imageInfoBean.setPicname("");
		imageList.add(imageInfoBean);
	}

	/**
	 * Relies on bindViews having run, since every listener is attached to a field that bindViews
	 * assigns.
	 */
	private void bindListeners() {
		backButton.setOnClickListener(this);
		submitButton.setOnClickListener(this);
		carTypeEdit.setOnClickListener(this);
		tradingCardPhoto.setOnClickListener(this);
		drivingLicensePhoto.setOnClickListener(this);
		carPhoto1.setOnClickListener(this);
		carPhoto2.setOnClickListener(this);

		tradingCardPhoto.setOnLongClickListener(this);
		drivingLicensePhoto.setOnLongClickListener(this);
		carPhoto1.setOnLongClickListener(this);
		carPhoto2.setOnLongClickListener(this);

		carInfoView.setOnClickListener(this);
		plateProvinceView.setOnClickListener(this);
		
		openRadioGroup.setOnCheckedChangeListener(new MyCarOpenListener(this));
		navigationRadioGroup.setOnCheckedChangeListener(new MyCarNavigationListener(this));
		
        volumeEdit.setOnFocusChangeListener(new MyCarFocusListener(this));
	}

	/**
	 * Looks up all form views in the host activity's layout, then shows or hides the detail rows
	 * according to the host's infoFlag.
	 */
	private void bindViews() {
		backButton = (ImageButton) activity.findViewById(R.id.imagebutton_mycar_back);
		volumeEdit = (EditText) activity.findViewById(R.id.editview_mycar_volume);
		brandEdit = (EditText) activity.findViewById(R.id.editview_mycar_brand);
		carTypeEdit = (EditText) activity.findViewById(R.id.editview_car_type);
		plateProvinceView = (TextView) activity.findViewById(R.id.editview_car_platenumber);
		submitButton = (Button) activity.findViewById(R.id.button_mycar_submit);
		tradingCardPhoto = (ImageView) activity.findViewById(R.id.iv_mycar_photo1);
		drivingLicensePhoto = (ImageView) activity.findViewById(R.id.iv_mycar_photo2);
		carPhoto1 = (ImageView) activity.findViewById(R.id.iv_mycar_photo3);
		carPhoto2 = (ImageView) activity.findViewById(R.id.iv_mycar_photo4);
		tradingCardOverlay = (ImageView) activity.findViewById(R.id.imageview_mycar_photo1);
		drivingLicenseOverlay = (ImageView) activity.findViewById(R.id.imageview_mycar_photo2);
		carPhoto1Overlay = (ImageView) activity.findViewById(R.id.imageview_mycar_photo3);
		ownerNameEdit = (EditText) activity.findViewById(R.id.editview_owner_name);
		carInfoView = (TextView) activity.findViewById(R.id.editview_mycar_infos);
		plateNumberEdit = (EditText) activity.findViewById(R.id.editview_car_platenumber_self_in);
		engineNoEdit = (EditText) activity.findViewById(R.id.editview_mycar_engine_no);
		
		openRadioGroup = (RadioGroup) activity.findViewById(R.id.radiogroup_mycar_01);
		navigationRadioGroup = (RadioGroup) activity.findViewById(R.id.radiogroup_mycar_02);
		navigationYesRadio = (RadioButton) activity.findViewById(R.id.radiobutton_mycar_01);
		navigationNoRadio = (RadioButton) activity.findViewById(R.id.radiobutton_mycar_02);
		openRadio = (RadioButton) activity.findViewById(R.id.radiobutton_mycar_03);
		closedRadio = (RadioButton) activity.findViewById(R.id.radiobutton_mycar_04);
		
		ownerLayout = (LinearLayout) activity.findViewById(R.id.car_owner_ll);
		brandLayout = (LinearLayout)activity.findViewById(R.id.car_brand_ll);
		volumeLayout = (LinearLayout)activity.findViewById(R.id.car_volume_ll);
		engineLayout = (LinearLayout)activity.findViewById(R.id.car_engine_no_ll);
		navigationLayout = (LinearLayout)activity.findViewById(R.id.car_navigation_ll);
		//infoFlag 为 0 时隐藏详细车辆信息
		if (activity.infoFlag == 0) {
			volumeLayout.setVisibility(View.GONE);
			brandLayout.setVisibility(View.GONE);
			ownerLayout.setVisibility(View.GONE);
			engineLayout.setVisibility(View.GONE);
			navigationLayout.setVisibility(View.GONE);
		}else{
			volumeLayout.setVisibility(View.VISIBLE);
			brandLayout.setVisibility(View.VISIBLE);
			ownerLayout.setVisibility(View.VISIBLE);
			engineLayout.setVisibility(View.VISIBLE);
			navigationLayout.setVisibility(View.VISIBLE);
		}
	}

	/**
	 * Expects carTypeItems and carLengthItems to be set by an earlier loadWheelData. If either is
	 * empty, it reloads them, and that reload also re-requests car info from the server.
	 */
	private void showPlateWheel() {
		// loadItems always has 60 slots, so its length test is never zero. Only carTypeItems or
		// carLengthItems being empty triggers a reload.
		if (carTypeItems.length == 0 || loadItems.length == 0
				|| carLengthItems.length == 0) {
			loadWheelData();
		}
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		// The dialog is shown before its content view is set, because AlertDialog builds its own
		// layout when first shown and would replace a layout set earlier.
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		// With bottom gravity, y is an offset up from the bottom edge, so the picker sits 50
		// pixels above it.
		lp.y = 50;
		window.setAttributes(lp);
		window.setContentView(R.layout.dialog_imitate_wheel);
		WheelView wheel1 = (WheelView) window.findViewById(R.id.wheelview_01);
		WheelView wheel2 = (WheelView) window.findViewById(R.id.wheelview_02);
		WheelView wheel3 = (WheelView) window.findViewById(R.id.wheelview_03);
		// The plate picker uses only two wheels, province and letter, so the middle wheel is
		// hidden.
		wheel2.setVisibility(View.GONE);
		wheel1.setVisibleItems(7);
		wheel2.setVisibleItems(7);
		wheel3.setVisibleItems(7);
		// Cyclic wheels wrap around, so scrolling past the last item returns to the first.
		wheel1.setCyclic(true);
		wheel2.setCyclic(true);
		wheel3.setCyclic(true);
		ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
				provinceItems);
		ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
				carLengthItems);
		ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(
				letterItems);
		wheel1.setAdapter(adapter1);
		wheel2.setAdapter(adapter2);
		wheel3.setAdapter(adapter3);
		Button cancelButton = (Button) window.findViewById(R.id.button_wheelview_cancel);
		Button confirmButton = (Button) window.findViewById(R.id.button_wheelview_confirm);
		// Only the province and letter wheels are passed to the confirm listener, matching the two
		// visible wheels.
		confirmButton.setOnClickListener(new MyCarPlateWheelConfirmListener(this,wheel1,wheel3,dialog));
		cancelButton.setOnClickListener(new MyCarDialogCancelListener(this,dialog));
	}
	

	/**
	 * Opens the same three-wheel layout as the plate picker, this time with car types, lengths and
	 * loads, all visible.
	 */
	private void showCarInfoWheel() {
		if (carTypeItems.length == 0 || loadItems.length == 0
				|| carLengthItems.length == 0) {
			loadWheelData();
		}
		AlertDialog dialog = new AlertDialog.Builder(context).create();
		dialog.show();
		Window window = dialog.getWindow();
		window.setGravity(Gravity.BOTTOM);
		WindowManager.LayoutParams lp = window.getAttributes();
		lp.y = 50;
		window.setAttributes(lp);
		window.setContentView(R.layout.dialog_imitate_wheel);
		WheelView wheel1 = (WheelView) window.findViewById(R.id.wheelview_01);
		WheelView wheel2 = (WheelView) window.findViewById(R.id.wheelview_02);
		WheelView wheel3 = (WheelView) window.findViewById(R.id.wheelview_03);
		// Set explicitly, so all three wheels are visible whatever the layout's default for the
		// middle one.
		wheel2.setVisibility(View.VISIBLE);
		wheel1.setVisibleItems(7);
		wheel2.setVisibleItems(7);
		wheel3.setVisibleItems(7);
		wheel1.setCyclic(true);
		wheel2.setCyclic(true);
		wheel3.setCyclic(true);
		ArrayWheelAdapter<String> adapter1 = new ArrayWheelAdapter<String>(
				carTypeItems);
		ArrayWheelAdapter<String> adapter2 = new ArrayWheelAdapter<String>(
				carLengthItems);
		ArrayWheelAdapter<String> adapter3 = new ArrayWheelAdapter<String>(
				loadItems);
		
		wheel1.setAdapter(adapter1);
		wheel2.setAdapter(adapter2);
		wheel3.setAdapter(adapter3);
		Button cancelButton = (Button) window.findViewById(R.id.button_wheelview_cancel);
		Button confirmButton = (Button) window.findViewById(R.id.button_wheelview_confirm);
		// The listener takes the wheels in the order car type, load, length. That order differs from
		// their order in the layout.
		confirmButton.setOnClickListener(new MyCarInfoWheelConfirmListener(this,wheel1,wheel3,wheel2,dialog));
		cancelButton.setOnClickListener(new MyCarDialogDismissListener(this,dialog));
	}
	
	
	/**
	 * Rebuilds all picker data. If the loading dialog fails to show, the arrays are still filled,
	 * and the loadingDialog field keeps whatever value it had.
	 */
	protected void loadWheelData() {
		try {
			loadingDialog = NetworkUtils.showLoadingDialog(activity, null,
					activity.getString(R.string.load_progress), false, false);
		} catch (Exception e) {
			// 加载框显示失败时仍继续加载数据
		}
		// Car types come from the "1" category with an empty name filter; lengths use the
		// localized meters string with category "3".
		carTypeItems = AreaDao.getInstance(activity).queryTypesByName("", "1");
		// Entry i holds i+1 followed by the tonne unit: i = 0 gives "1吨", i = 59 gives "60吨".
		for (int i = 0; i < 60; i++) {
			loadItems[i] = (i+1) + "吨";
		}
		carLengthItems = AreaDao.getInstance(activity).queryTypesByName(activity.getString(R.string.meters), "3");
		provinceItems = AreaDao.getInstance(activity).queryTitles();
		// Ends by posting the car-info request, so every call to loadWheelData also fetches the
		// saved car.
		loadCarInfo();
	}

	/**
	 * Must be called before any other method, since views, the image list and the display options
	 * are all created here; loaderType is not read.
	 */
	protected void init(AuthenticationInformationActivity activity,
			int loaderType) {
		this.activity = activity;
		this.context = activity;
		
		// Images are cached in memory and on disk, rotated per EXIF data, stretched to fill the
		// view, and replaced by a fallback picture if loading fails.
		displayOptions = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisc(true)
				.considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.showImageOnFail(R.drawable.pic_load_fail).build();
		// Collects the photos picked in this session through onResult.
		imageList = new ArrayList<ImageBean>();
		bindViews();
		bindListeners();
	}

	/**
	 * Copies server data into the form. Empty text fields are cleared, but an empty plate, length,
	 * load or type leaves the current view text and field values in place.
	 */
	protected void fillForm(MyCarBean carInfo) {
		
		if (!StringUtils.isEmpty(carInfo.getDrivername())) {
			ownerNameEdit.setText("" + carInfo.getDrivername());
			ownerNameEdit.setSelection(("" + carInfo.getDrivername()).length());//光标位置
		} else {
			ownerNameEdit.setText("");
		}
		if (!StringUtils.isEmpty(carInfo.getEngineno())) {
			engineNoEdit.setText("" + carInfo.getEngineno());
		} else {
			engineNoEdit.setText("");
		}
		if (!StringUtils.isEmpty(carInfo.getVolume())) {
			volumeEdit.setText("" + carInfo.getVolume());
		} else {
			volumeEdit.setText("");
		}
		if (!StringUtils.isEmpty(carInfo.getBrand())) {
			brandEdit.setText("" + carInfo.getBrand());
		} else {
			brandEdit.setText("");
		}
		if (!StringUtils.isEmpty(carInfo.getCartype())) {
			carTypeEdit.setText("" + carInfo.getCartype());
		} else {
			carTypeEdit.setText("");
		}
		// The first two characters of the plate go to the province view and the rest to the number
		// field; "XY12345" becomes "XY" and "12345". A plate needs at least two characters here.
		String carNumber = carInfo.getPlatenumber();
		if (!StringUtils.isEmpty(carNumber)) {
			plateProvinceView.setText("" + carNumber.substring(0, 2));
			plateNumberEdit.setText("" + carNumber.substring(2, carNumber.length()));
		}
		// The summary line is built in three appends: length and unit, then load in tonnes, then
		// type. With length "9.6", unit "m", load "20" and type "box" it reads "9.6m  20吨    box".
		// When length is empty, the load is appended to whatever text the view already shows.
		if (!StringUtils.isEmpty(carInfo.getCarlength())) {
			carInfoView.setText(carInfo.getCarlength()
					+ carInfo.getLenghtunit() + "  ");
			carLength = carInfo.getCarlength();
			lengthUnit = carInfo.getLenghtunit();
		}
		if (!StringUtils.isEmpty(carInfo.getLoadcapacity())) {
			String carInfos = carInfoView.getText().toString();
			carInfoView.setText(carInfos
					+ carInfo.getLoadcapacity() + "吨    ");
			loadCapacity = carInfo.getLoadcapacity();
		}
		if (!StringUtils.isEmpty(carInfo.getCartype())) {
			String carInfos = carInfoView.getText().toString();
			carInfoView.setText(carInfos + carInfo.getCartype());
			carType = carInfo.getCartype();
		}
		// "0" checks the closed option and any other non-empty value checks the open one. Checking
		// a button also fires the change listener that bindListeners attached to its group.
		if (!StringUtils.isEmpty(carInfo.getToopen())) {
			if ("0".equals(carInfo.getToopen().toString())) {
				closedRadio.setChecked(true);
			}else {
				openRadio.setChecked(true);
			}
		}
		if (!StringUtils.isEmpty(carInfo.getIs_navigation())) {
			if ("0".equals(carInfo.getIs_navigation().toString())) {
				navigationNoRadio.setChecked(true);
			}else {
				navigationYesRadio.setChecked(true);
			}
		}
	}

	@Override
	public void onResult(String path, String typeOfPhoto) {
		Map<String, Object> limap = new HashMap<String, Object>();
		limap.put("url", "file://" + path);
		if (typeOfPhoto.equals("tradingcardpic")) {						
			tradingCardPhoto.setTag(limap);			
			imageLoader.displayImage("file://" + path,tradingCardPhoto, displayOptions,null);					
		} else if (typeOfPhoto.equals("drivinglicense")) {
			drivingLicensePhoto.setTag(limap);
			imageLoader.displayImage("file://" + path,drivingLicensePhoto,displayOptions, null);					
		} else if (typeOfPhoto.equals("carpic1")) {
			carPhoto1.setTag(limap);
			imageLoader.displayImage("file://" + path,carPhoto1,displayOptions, null);
		} else if (typeOfPhoto.equals("carpic2")) {
			carPhoto2.setTag(limap);
			imageLoader.displayImage("file://" + path,carPhoto2, displayOptions, null);
		}
		addImage(path, typeOfPhoto);
	}

	/**
	 * Posts app type "0" and the user's phone number with the session; MyCarResponseHandler
	 * receives the reply together with this helper.
	 */
	public void loadCarInfo() {
		RequestParams params = new RequestParams();
		params.put("p_apptype", "0");
		params.put("mobileno", UserUtils.getPhoneNumber(activity));
		HttpUtil.postWithSession(activity, "/openapi/getcarinfo/", params,new MyCarResponseHandler(this));
	}
	
	/**
	 * Sends the current form as edit parameters. Length, unit, load, type and the radio flags come
	 * from the fields, not the views, so they reflect the last picker or radio selection.
	 */
	public void submitCarInfo() {
		// 拼接参数
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(activity));
		params.put("carlength", carLength);
		params.put("loadcapacity", loadCapacity);
		params.put("lenghtunit", lengthUnit);
		params.put("brand", brandEdit.getText().toString());
		params.put("brandtype", "");
		params.put("cartype", carType);
		// Both plate parts are trimmed and joined with no separator, reversing the two-character
		// split done in fillForm.
		String plateProvince = plateProvinceView.getText().toString().trim();
		String plateNumber = plateNumberEdit.getText().toString().trim();
		params.put("platenumber", plateProvince + plateNumber);
		params.put("drivername", ownerNameEdit.getText().toString());
		params.put("engineno", engineNoEdit.getText().toString());
		params.put("volume", volumeEdit.getText().toString());
		params.put("toopen", toOpen);
		params.put("is_navigation",isNavigation);
		// The loading dialog cannot be closed by touching outside it; it is handed to the response
		// handler along with this helper.
		final AlertDialog uploadImageDialog = HttpUtil.createLoadingDialog(activity);
		uploadImageDialog.setCanceledOnTouchOutside(false);
		HttpUtil.postWithSession(activity, "/openapi/editcarinfo/", params,new MyCarImageUploadResponseHandler(this,uploadImageDialog));
	}
	
	public void finishActivity() {
		activity.finish();
	}

	/**
	 * Routes taps by view id. The four photo slots open the host's photo chooser with the same
	 * type keys that onResult and showPhoto match on.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.imagebutton_mycar_back:
			// The loading dialog is dismissed before finishing, so it does not stay attached to a
			// closing activity.
			NetworkUtils.dismissDialog(loadingDialog);
			finishActivity();
			break;
		case R.id.editview_mycar_infos:
			showCarInfoWheel();
			break;
		case R.id.editview_car_platenumber:
			showPlateWheel();
			break;
		case R.id.iv_mycar_photo1:
			// "error" marks a failed car-info fetch; photos stay locked until the data is fetched
			// again.
			if ("error".equals(carId)) {
				activity.showMessage("文字信息获取失败，请重新获取");
			}else {
				activity.showPhotoChooser("tradingcardpic");
			}
			break;
		case R.id.iv_mycar_photo2:
			if ("error".equals(carId)) {
				activity.showMessage("文字信息获取失败，请重新获取");
			}else {
				activity.showPhotoChooser("drivinglicense");
			}
			break;
		case R.id.iv_mycar_photo3:
			if ("error".equals(carId)) {
				activity.showMessage("文字信息获取失败，请重新获取");
			}else {
				activity.showPhotoChooser("carpic1");
			}
			break;
		case R.id.iv_mycar_photo4:
			if ("error".equals(carId)) {
				activity.showMessage("文字信息获取失败，请重新获取");
			}else {
				activity.showPhotoChooser("carpic2");
			}
			break;
		case R.id.button_mycar_submit:			
			String plateProvince = plateProvinceView.getText().toString().trim();
			String plateNumber = plateNumberEdit.getText().toString().trim();
			// Checks run in order and stop at the first failure, showing that single message. The
			// full form (infoFlag not 0) also checks owner, brand, volume and engine number. The
			// short form checks only the picker values and the plate.
			if (activity.infoFlag != 0) {
				if (StringUtils.isEmpty(ownerNameEdit.getText().toString())) {
					activity.showMessage("请先输入车主姓名");
				}else if (StringUtils.isEmpty(brandEdit.getText().toString())) {
					activity.showMessage("请先输入车辆品牌");
				}else if (StringUtils.isEmpty(carLength) || StringUtils.isEmpty(lengthUnit)
						|| StringUtils.isEmpty(loadCapacity) || StringUtils.isEmpty(carType)) {
					activity.showMessage("请先选择车辆信息");
				}else if (!StringUtils.isEmpty(volumeEdit.getText().toString())
						&& !StringUtils.isNumeric(volumeEdit.getText().toString())) {
					activity.showMessage("您输入的体积有误");
				}else if (StringUtils.isEmpty(plateProvince) || StringUtils.isEmpty(plateNumber)) {
					activity.showMessage("请完善车牌信息");
				}else if (StringUtils.isEmpty(engineNoEdit.getText().toString())) {
					activity.showMessage("请先输入发动机号");
				}else {
					submitCarInfo();
				}	
			}else {
				if (StringUtils.isEmpty(carLength) || StringUtils.isEmpty(lengthUnit)
						|| StringUtils.isEmpty(loadCapacity) || StringUtils.isEmpty(carType)) {
					activity.showMessage("请先选择车辆信息");
				}else if (StringUtils.isEmpty(plateProvince) || StringUtils.isEmpty(plateNumber)) {
					activity.showMessage("请完善车牌信息");
				}else {
					submitCarInfo();
				}
			}
			break;
		}
	}

	/**
	 * Enlarges a photo on long press, but only for a view whose tag was set by showPhoto or
	 * onResult; an untouched slot does nothing.
	 */
	@Override
	public boolean onLongClick(View view) {
		if (view.getId() == R.id.iv_mycar_photo1) {
			if (tradingCardPhoto.getTag() != null) {
				BigPicDialog bigPicDialog = new BigPicDialog(activity,
						(Map<String, Object>) tradingCardPhoto.getTag());
				bigPicDialog.setDisplayOptions(displayOptions);
				bigPicDialog.show();
			}
		}
		if (view.getId() == R.id.iv_mycar_photo2) {
			if (drivingLicensePhoto.getTag() != null) {
				BigPicDialog bigPicDialog = new BigPicDialog(activity,
						(Map<String, Object>) drivingLicensePhoto.getTag());
				bigPicDialog.setDisplayOptions(displayOptions);
				bigPicDialog.show();
			}
		}
		if (view.getId() == R.id.iv_mycar_photo3) {
			if (carPhoto1.getTag() != null) {
				BigPicDialog bigPicDialog = new BigPicDialog(activity,
						(Map<String, Object>) carPhoto1.getTag());
				bigPicDialog.setDisplayOptions(displayOptions);
				bigPicDialog.show();
			}
		}
		if (view.getId() == R.id.iv_mycar_photo4) {
			if (carPhoto2.getTag() != null) {
				BigPicDialog bigPicDialog = new BigPicDialog(activity,
						(Map<String, Object>) carPhoto2.getTag());
				bigPicDialog.setDisplayOptions(displayOptions);
				bigPicDialog.show();
			}
		}
		// Always returns true, so the long press is consumed and the same touch does not also
		// trigger onClick and open the photo chooser.
		return true;
	}
}
