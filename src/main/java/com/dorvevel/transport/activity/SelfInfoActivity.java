/*
 * Drives the personal-information part of the authentication screen for a host
 * AuthenticationInformationActivity, working on views found in that activity rather than owning a
 * layout of its own. initialize must run first: it stores the host and step, finds the views,
 * collects the three phone fields and binds the listeners. Tapping a photo button opens a camera
 * dialog, and the chosen file path comes back through onResult, which shows the picture, keeps its
 * url in the button tag and queues an ImageBean. A long press then opens that url in a full-size
 * dialog. submit and requestUserInfo post the form or ask for the profile, and their response
 * handlers deal with the replies.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.ImageBean;
import com.dorvevel.transport.listener.StringPairCallback;
import com.dorvevel.transport.converter.JsonMessageConverter;
import com.dorvevel.transport.converter.MessageConverter;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;
import com.dorvevel.transport.view.BigPicDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelfInfoActivity implements View.OnLongClickListener, StringPairCallback {

	public MessageConverter helper = new JsonMessageConverter();
	EditText nameEdit, phoneEdit, cardNoEdit;
	private EditText phone01Edit, phone02Edit;
	String userId;
	private LinearLayout idCardLayout;
	private EditText emailEdit;
	private ImageButton backButton, drivingPhotoButton, idCard1Button, idCard2Button, businessCardButton;
	private ImageView idCard1Image, idCard2Image, drivingPhotoImage;
	private Button submitButton;
	private DisplayImageOptions imageOptions;
	private ImageLoader imageLoader = ImageLoader.getInstance();
	AuthenticationInformationActivity hostActivity;
	ArrayList<Map<String, Object>> imageMaps;
	/**
	 * Created empty in initialize, so it is null before that call; addImageBean appends one entry
	 * for each photo that onResult accepts.
	 */
	List<ImageBean> imageBeans;
	/**
	 * Holds the main, first and second extra phone fields in that order once initialize has run.
	 */
	List<EditText> phoneEdits = new ArrayList<EditText>();
	/**
	 * 0 hides the ID-card block and sets the submit button's text to the first label; any other
	 * value shows the block and uses the second label. It is read only in initViews, after
	 * initialize has set it.
	 */
	int step = 0;
	Map<String, Object> selfInfo;

	/**
	 * Puts an already uploaded picture on the button that matches tag and stores map as that
	 * button's tag, so a long press can enlarge it. An empty tag, a null drawable or an unknown
	 * tag changes nothing. When isauth is "1" the button is disabled so the photo cannot be
	 * replaced, and the two ID cards and the driving photo also show their marker image; the
	 * business card has no marker.
	 */
	final void showImage(String tag, Map<String, Object> map, Drawable drawable, String isauth) {

		if (!NetworkUtils.isEmpty(tag) && drawable != null) {
			if (tag.equals("identitycard")) {
				idCard1Button.setTag(map);
				idCard1Button.setBackgroundDrawable(drawable);
				if (isauth.equals("1")) {
					idCard1Image.setVisibility(View.VISIBLE);
					idCard1Button.setEnabled(false);
				}
			} else if (tag.equals("idcardobverse")) {
				idCard2Button.setTag(map);
				idCard2Button.setBackgroundDrawable(drawable);
				if (isauth.equals("1")) {
					idCard2Image.setVisibility(View.VISIBLE);
					idCard2Button.setEnabled(false);
				}
			} else if (tag.equals("businesscard")) {
				businessCardButton.setTag(map);
				businessCardButton.setBackgroundDrawable(drawable);
				if (isauth.equals("1")) {
					businessCardButton.setEnabled(false);
				}
			} else if (tag.equals("drive")) {
				drivingPhotoButton.setTag(map);
				drivingPhotoButton.setBackgroundDrawable(drawable);
				if (isauth.equals("1")) {
					drivingPhotoImage.setVisibility(View.VISIBLE);
					drivingPhotoButton.setEnabled(false);
				}
			}

		}
	}

	/**
	 * Records a picked photo for the current user against the sys_user table and this form's
	 * userId, with imgid "0" and an empty picture name. Beans are only appended, so picking the
	 * same slot twice leaves two entries.
	 */
	private void addImageBean(String path, String typename) {
		ImageBean bean = new ImageBean();
		bean.setUserid(UserUtils.getUserId(hostActivity));
		bean.setPath(path);
		bean.setTypename(typename);
		bean.setConnecttable("sys_user");
		bean.setConnectid(userId);
		bean.setImgid("0");
		bean.setPicname("");
		imageBeans.add(bean);
	}

	/**
	 * Each photo button opens a camera dialog with the tag that onResult and showImage later
	 * switch on, so the tag strings must match in all three places.
	 */
	private void bindClickListeners() {
		drivingPhotoButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomCameraDialog d = new CustomCameraDialog(hostActivity, "drive");
				d.setStringPairCallback(SelfInfoActivity.this);
				d.show();
			}
		});
		idCard1Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomCameraDialog d = new CustomCameraDialog(hostActivity, "identitycard");
				d.setStringPairCallback(SelfInfoActivity.this);
				d.show();
			}
		});
		idCard2Button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomCameraDialog d = new CustomCameraDialog(hostActivity, "idcardobverse");
				d.setStringPairCallback(SelfInfoActivity.this);
				d.show();
			}
		});
		businessCardButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				CustomCameraDialog d = new CustomCameraDialog(hostActivity, "businesscard");
				d.setStringPairCallback(SelfInfoActivity.this);
				d.show();
			}
		});

		backButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				close();
			}
		});

		// The submit listener is set on the view looked up again by id, which is the same view
		// held in submitButton.
		hostActivity.findViewById(R.id.button_maninfo_submit).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}

	private void initViews() {

		backButton = (ImageButton) hostActivity.findViewById(R.id.imagebutton_maninfo_back);
		drivingPhotoButton = (ImageButton) hostActivity.findViewById(R.id.imagebutton_maninfo_drivingphoto);
		idCard1Button = (ImageButton) hostActivity.findViewById(R.id.imagebutton_maninfo_idcard1);
		idCard2Button = (ImageButton) hostActivity.findViewById(R.id.imagebutton_maninfo_idcard2);
		businessCardButton = (ImageButton) hostActivity.findViewById(R.id.imagebutton_maninfo_businesscard);
		// Long presses on all four photo buttons go to onLongClick below, which tells them apart
		// by view id.
		drivingPhotoButton.setOnLongClickListener(this);
		idCard1Button.setOnLongClickListener(this);
		idCard2Button.setOnLongClickListener(this);
		businessCardButton.setOnLongClickListener(this);
		nameEdit = (EditText) hostActivity.findViewById(R.id.editText1);
		phoneEdit = (EditText) hostActivity.findViewById(R.id.editText_setting_phone);
		cardNoEdit = (EditText) hostActivity.findViewById(R.id.EditText01);
		emailEdit = (EditText) hostActivity.findViewById(R.id.editview_selfinfo_email);
		phone01Edit = (EditText) hostActivity.findViewById(R.id.editText_setting_phone01);
		phone02Edit = (EditText) hostActivity.findViewById(R.id.editText_setting_phone02);
		idCardLayout = (LinearLayout) hostActivity.findViewById(R.id.idcard_ll);
		idCard1Image = (ImageView) hostActivity.findViewById(R.id.imageview_maninfo_idcard1);
		idCard2Image = (ImageView) hostActivity.findViewById(R.id.imageview_maninfo_idcard2);
		drivingPhotoImage = (ImageView) hostActivity.findViewById(R.id.imageview_maninfo_drivingphoto);
		submitButton = (Button) hostActivity.findViewById(R.id.button_maninfo_submit);
		if (step == 0) {
			idCardLayout.setVisibility(View.GONE);
			submitButton.setText("下一步");
		} else {
			idCardLayout.setVisibility(View.VISIBLE);
			submitButton.setText("提交");
		}

	}

	/**
	 * Loads the profile for the stored mobile number; SelfInfoLoadResponseHandler receives the reply
	 * and the loading dialog.
	 */
	protected void requestUserInfo() {
		final AlertDialog progressDialog = HttpUtil.createLoadingDialog(hostActivity);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("p_apptype", "0");
		params.put("mobileno", UserUtils.getPhoneNumber(hostActivity));

		HttpUtil.postWithSession(hostActivity, "/openapi/getuserinfo/", params,
				new SelfInfoLoadResponseHandler(this, progressDialog));
	}

	/**
	 * Order matters: initViews must find the fields before they go into phoneEdits, or the list
	 * would hold nulls, and before bindClickListeners sets listeners on them. The image options
	 * cache in memory and on disk, follow EXIF orientation and stretch each picture to fill its
	 * button.
	 */
	protected void initialize(AuthenticationInformationActivity hostActivity,
			int step) {
		this.hostActivity = hostActivity;
		this.step = step;
		imageOptions = new DisplayImageOptions.Builder()
				.cacheInMemory(true)
				.cacheOnDisc(true).considerExifParams(true)
				.showImageOnLoading(R.drawable.pic_uploading)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED).build();
		imageBeans = new ArrayList<ImageBean>();
		initViews();
		phoneEdits.add(phoneEdit);
		phoneEdits.add(phone01Edit);
		phoneEdits.add(phone02Edit);
		bindClickListeners();
	}

	@Override
	public void onResult(String value, String tag) {
		Map<String, Object> tagMaps = new HashMap<String, Object>();
		tagMaps.put("url", "file://" + value);
		if (tag.equals("headportrait")) {

		} else if (tag.equals("identitycard")) {
			idCard1Button.setTag(tagMaps);
			imageLoader.displayImage("file://" + value, idCard1Button,
					imageOptions, null);
			addImageBean(value, tag);
		} else if (tag.equals("idcardobverse")) {
			idCard2Button.setTag(tagMaps);
			imageLoader.displayImage("file://" + value, idCard2Button,
					imageOptions, null);
			addImageBean(value, tag);
		} else if (tag.equals("businesscard")) {
			businessCardButton.setTag(tagMaps);
			imageLoader.displayImage("file://" + value, businessCardButton,
					imageOptions, null);
			addImageBean(value, tag);
		} else if (tag.equals("drive")) {
			drivingPhotoButton.setTag(tagMaps);
			imageLoader.displayImage("file://" + value, drivingPhotoButton,
					imageOptions, null);
			addImageBean(value, tag);
		}
	}

	/**
	 * Joins the main, first and second phone numbers with commas and skips the empty ones: "111",
	 * "", "333" gives "111,333", and "", "222", "333" gives "222,333". Name, main phone and card
	 * number are trimmed, but the extra phones and the email are sent as typed.
	 */
	protected void submit() {

		String userName = String.valueOf(nameEdit.getText().toString()).trim();
		String telNo = phoneEdit.getText().toString().trim();
		String cardNum = cardNoEdit.getText().toString().trim();
		String phone01 = phone01Edit.getText().toString();
		String phone02 = phone02Edit.getText().toString();

		if (StringUtils.isEmpty(telNo)) {
			telNo = "";
		}

		if (!StringUtils.isEmpty(telNo)) {

			if (!StringUtils.isEmpty(phone01)) {
				telNo = telNo + "," + phone01;
			}
		} else {
			if (!StringUtils.isEmpty(phone01)) {
				telNo = phone01;
			}
		}

		if (!StringUtils.isEmpty(telNo)) {

			if (!StringUtils.isEmpty(phone02)) {
				telNo = telNo + "," + phone02;
			}
		} else {
			if (!StringUtils.isEmpty(phone02)) {
				telNo = phone02;
			}
		}

		final AlertDialog progressDialog = HttpUtil
				.createLoadingDialog(hostActivity);
		// Touching outside the loading dialog does not close it while the save request runs.
		progressDialog.setCanceledOnTouchOutside(false);
		com.loopj.android.http.RequestParams params = new com.loopj.android.http.RequestParams();
		params.put("name", userName);
		params.put("contracttelno", telNo);
		params.put("cardno", cardNum);
		params.put("email", emailEdit.getText().toString());

		HttpUtil.postWithSession(hostActivity, "/openapi/edituserinfo/", params,
				new SaveSelfInfoResponseHandler(this, progressDialog));
	}

	/**
	 * Ends the host activity, which owns every view this object uses.
	 */
	public void close() {
		hostActivity.finish();
	}

	@Override
	public boolean onLongClick(View v) {
		if (v.getId() == R.id.imagebutton_maninfo_drivingphoto) {
			if (drivingPhotoButton.getTag() != null) {
				BigPicDialog d = new BigPicDialog(hostActivity, (Map<String, Object>) drivingPhotoButton
						.getTag());
				d.setDisplayOptions(imageOptions);
				d.show();
			}
		}

		if (v.getId() == R.id.imagebutton_maninfo_idcard1) {
			if (idCard1Button.getTag() != null) {
				BigPicDialog d = new BigPicDialog(hostActivity, (Map<String, Object>) idCard1Button
						.getTag());
				d.setDisplayOptions(imageOptions);
				d.show();
			}
		}
		if (v.getId() == R.id.imagebutton_maninfo_idcard2) {
			if (idCard2Button.getTag() != null) {
				BigPicDialog d = new BigPicDialog(hostActivity, (Map<String, Object>) idCard2Button
						.getTag());
				d.setDisplayOptions(imageOptions);
				d.show();
			}
		}
		if (v.getId() == R.id.imagebutton_maninfo_businesscard) {
			if (businessCardButton.getTag() != null) {
				BigPicDialog d = new BigPicDialog(hostActivity, (Map<String, Object>) businessCardButton
						.getTag());
				d.setDisplayOptions(imageOptions);
				d.show();
			}
		}
		return true;
	}

}
