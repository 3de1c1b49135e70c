/*
 * Loads the user's car record into MyCarActivity, using the same reply in two ways. Gson maps it
 * onto a MyCarBean for fillForm. org.json walks it to store the car id and to start one
 * MyCarPictureLoadTask per driving-licence or first car picture. The two paths run independently,
 * so a reply with a bad picture list can still fill the form. On failure, the loading dialog
 * closes, a toast is shown and carId is set to "error".
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.MyCarBean;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.LogUtils;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;

import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Http请求响应接口。
 */
class MyCarResponseHandler extends
		com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {

	final MyCarActivity activity;

	/**
	 * 构造器
	 * 
	 * @param activity
	 */
	MyCarResponseHandler(MyCarActivity activity) {
		this.activity = activity;
	}

	@Override
	protected Object parseResponse(String content, boolean isFailure) {
		Gson gson = new Gson();
		MyCarBean bean = null;
		try {
			bean = gson.fromJson(content, MyCarBean.class);
		} catch (JsonSyntaxException e) {
			e.printStackTrace();
			LogUtils.error("MyCarActivity", e.toString());
		}

		// A null bean from malformed JSON makes onSuccess skip fillForm.
		return bean;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String rawJsonResponse, Object object) {
		NetworkUtils.dismissDialog(activity.loadingDialog);
		LogUtils.debug("MyCarActivity", "onSuccess:" + rawJsonResponse);
		if (!NetworkUtils.isEmpty(rawJsonResponse)) {
			// Picture loading starts only when the body is non-empty and HttpUtil.parseResponse
			// accepts it.
			if (HttpUtil.parseResponse(rawJsonResponse, activity.activity)) {
				try {
					JSONObject json = new JSONObject(rawJsonResponse);
					activity.carId = json.getString("fid");
					
					JSONArray pictures = json.getJSONArray("newpicurl");
					if (pictures != null && pictures.length() > 0) {
						for (int i = 0; i < pictures.length(); i++) {
							JSONObject picture = pictures.getJSONObject(i);
							if (picture != null) {
								String picType = picture.getString("typename");
								// Only "drivinglicense" and "carpic1" entries are fetched; every
								// other picture type is skipped.
								if (picType.equals("drivinglicense")
										|| picType.equals("carpic1")) {
									int imgid = picture.getInt("id");
									int checked = picture.getInt("checked");
									picture.getInt("ispersonuploads");
									// The size defaults to "0" by "0" when the entry has no
									// height; width is read only together with height.
									String height = "0";
									String width = "0";
									if (picture.has("height")) {
										height = picture.getString("height");
										width = picture.getString("width");
									}
									// Each picture request carries the user and session fields
									// plus this image's id, with isbig set to "0" on every
									// request.
									JSONObject rawJson = new JSONObject();
									rawJson.put("mobile",
											UserUtils.getPhoneNumber(activity.activity));
									rawJson.put("userid",
											UserUtils.getUserId(activity.activity));
									rawJson.put("apptype", "0");
									rawJson.put("sessionid",
											UserUtils.getSessionId(activity.activity));
									rawJson.put("ver",
											NetworkUtils.getVersionName(activity.activity));

									rawJson.put("imgid", String.valueOf(imgid));
									rawJson.put("isbig", "0");

									// These params travel with the task and come back to
									// showPhoto; they are separate from the request body.
									Map<String, Object> params = new HashMap<String, Object>();
									params.put("imgid", String.valueOf(imgid));
									params.put("height", String.valueOf(height));
									params.put("width", String.valueOf(width));

									MyCarPictureLoadTask pictureLoadTask = new MyCarPictureLoadTask(
											activity, picType, String
													.valueOf(checked), params);
									pictureLoadTask.execute(new String[] { rawJson.toString() });
								}
							}
						}
					}
				} catch (JSONException e) {
					// A missing key or a wrong type stops the remaining pictures but not the form
					// fill below.
					LogUtils.error("MyCarActivity", e.toString());
				}
			}
		}
		
		if (object != null) {
			MyCarBean bean = (MyCarBean) object;
			if (bean.getResid() == 0) {
				activity.fillForm(bean);
			}
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable e, String rawJsonResponse,
                          Object object) {
		NetworkUtils.dismissDialog(activity.loadingDialog);
		activity.activity.showToast(R.string.connect_failure);
		activity.carId = "error";
	}

}
