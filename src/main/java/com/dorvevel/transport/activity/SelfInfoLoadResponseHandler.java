/*
 * Handles the reply to loading the user's self info: the activity's helper parses it into a map,
 * and a successful reply is stored on the activity and written into the form. Writing the form
 * also starts one SelfInfoPictureLoadTask per identitycard, idcardobverse or drive image, each
 * given a JSON request body plus the image id and size. Both callbacks dismiss the dialog without
 * a null check, so it must not be null.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;

import com.dorvevel.transport.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONException;
import org.json.JSONObject;

class SelfInfoLoadResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>>{

	final SelfInfoActivity activity;
	/**
	 * 对话框，在后台加载个人信息返回后，需要dismiss掉。
	 */
	private final AlertDialog dialog;
	
	SelfInfoLoadResponseHandler(SelfInfoActivity activity,AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Map<String, Object> response) {
		dialog.dismiss();
		// Only a resid of "0" replaces selfInfo and refills the form; any other value leaves both
		// as they were.
		if ((response != null) && (response.get("resid").toString().equals("0"))) {
			activity.selfInfo = response;
			fillForm();
		}
	}
	
	@Override
	protected Map<String, Object> parseResponse(String responseString, boolean isFailure) {
		return activity.helper.parse(responseString);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Map<String, Object> response) {
		dialog.dismiss();
		// The failure path only shows connect_failure; selfInfo and the form keep their earlier
		// contents.
		activity.hostActivity.showToast(R.string.connect_failure);
	}	
	/**
	 * 将加载到的个人信息填充到表单上
	 */
	private void fillForm() {
		// 加载姓名电话身份证号以及图片
		String name = activity.selfInfo.get("name").toString();
		String phone = activity.selfInfo.get("contracttelno").toString();
		String cardNo = activity.selfInfo.get("cardno").toString();
		// userId is set here; it is the value the image click listeners check before opening the
		// photo chooser.
		activity.userId = activity.selfInfo.get("fid").toString();
		// newpicurl is expected to be a list of maps, each with typename, id, checked, height and
		// width entries.
		activity.imageMaps = (ArrayList<Map<String, Object>>) activity.selfInfo.get("newpicurl");

		for (int i = 0; i < activity.imageMaps.size(); i++) {
			// Only these three typenames get a picture load; any other entry, such as a
			// businesscard one, is skipped here.
			if (activity.imageMaps.get(i).get("typename").toString().equals("identitycard")
						|| activity.imageMaps.get(i).get("typename").toString().equals("idcardobverse")
						|| activity.imageMaps.get(i).get("typename").toString().equals("drive")) {
				// The JSON body carries the phone number, user id, session id and app version,
				// with isbig set to "0" for this imgid.
				JSONObject jsonObject = new JSONObject();
				try {
					jsonObject.put("mobile", com.dorvevel.transport.util.UserUtils.getPhoneNumber(activity.hostActivity));
					jsonObject.put("userid", com.dorvevel.transport.util.UserUtils.getUserId(activity.hostActivity));
					jsonObject.put("apptype", "0");
					jsonObject.put("sessionid", com.dorvevel.transport.util.UserUtils.getSessionId(activity.hostActivity));
					jsonObject.put("ver", com.dorvevel.transport.util.NetworkUtils.getVersionName(activity.hostActivity));
					jsonObject.put("imgid", activity.imageMaps.get(i).get("id").toString());
					jsonObject.put("isbig", "0");

					Map<String, Object> params = new HashMap<String, Object>();
					params.put("imgid", activity.imageMaps.get(i).get("id").toString());
					// String.valueOf turns a missing height or width into the text null instead of
					// throwing.
					params.put("height", String.valueOf(activity.imageMaps.get(i).get("height")));
					params.put("width", String.valueOf(activity.imageMaps.get(i).get("width")));

					new SelfInfoPictureLoadTask(activity, activity.imageMaps.get(i).get("typename").toString(),
								activity.imageMaps.get(i).get("checked").toString(), params)
							.execute(new String[]{jsonObject.toString()});
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}

		// 填充姓名电话身份证号
		if (!com.dorvevel.transport.util.StringUtils.isEmpty(name)) {
			activity.nameEdit.setText(name);
			activity.nameEdit.setSelection(name.length());
		}
		if (!com.dorvevel.transport.util.StringUtils.isEmpty(phone)) {
			// contracttelno may hold several numbers joined by commas; only as many as there are
			// phone fields are used, e.g. three numbers and two fields fill two, and an empty
			// piece leaves its field untouched.
			String[] pArr = phone.split(",");
			int count = pArr.length > activity.phoneEdits.size() ? activity.phoneEdits.size() : pArr.length;
			for (int i = 0; i < count; i++) {
				if (!com.dorvevel.transport.util.StringUtils.isEmpty(pArr[i])) {
					activity.phoneEdits.get(i).setText(pArr[i]);
				}
			}
		}
		if (!com.dorvevel.transport.util.StringUtils.isEmpty(cardNo)) {
			activity.cardNoEdit.setText(cardNo);
		}
	}
}
