/*
 * Reads the picture list of a goods detail and starts an image download for each bill picture in
 * it. Once the loading dialog is closed, a non-empty reply that HttpUtil.parseResponse accepts is
 * parsed again as raw JSON. Every newpicurl entry whose typename is billpic1 or billpic2 gets a
 * request body built from the user's phone, user id, session id and app version plus that entry's
 * id. A transport failure closes the dialog and shows the connect_failure toast.
 */
package com.dorvevel.transport.activity;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.UserUtils;

import java.util.Map;

import org.apache.http.Header;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取货物图片
 *
 */
class GoodsDetailPicUrlHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler {
	
	final GoodsDetailActivity activity;

	GoodsDetailPicUrlHandler(GoodsDetailActivity activity) {
		super();
		this.activity = activity;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onSuccess(int statusCode, Header[] headers, String response, Object data) {
		Map<String, Object> result = (Map<String, Object>) data;
		handlePicUrlResponse(statusCode, headers, response, result);
	}
	
	@SuppressWarnings("unchecked")
	@Override
	public void onFailure(int statusCode, Header[] headers,	Throwable error, String response, Object data) {
		handlePicUrlFailure(statusCode, headers, error, response, (Map<String, Object>) data);
	}
	
	public void handlePicUrlResponse(int statusCode, Header[] headers, final String response, final Map<String, Object> result) {
		NetworkUtils.dismissDialog(activity.picLoadingDialog);

		// The map in result is not read here; the picture list comes from the raw response text.
		if (!NetworkUtils.isEmpty(response)) {
			boolean rc=HttpUtil.parseResponse(response, activity);		
			if (rc) {	
				try {
					// A missing newpicurl throws JSONException, which the catch below ends
					// silently; an entry lacking typename or id does the same and stops the loop,
					// so later entries are not fetched.
					JSONArray jsonArray=new JSONObject(response).getJSONArray("newpicurl");
					if(jsonArray != null && jsonArray.length()>0){
					   for(int i=0; i< jsonArray.length(); i++){							  
						   JSONObject item = jsonArray.getJSONObject(i);
						   if(item != null){
							  String typeName = item.getString("typename");
							  // Only billpic1 and billpic2 entries are fetched. Each one starts
							  // its own GoodsDetailPictureLoadTask, with the type name as its key.
							  if(typeName.equals("billpic1") || typeName.equals("billpic2")){
							    int id = item.getInt("id");
							    JSONObject jsonObj = new JSONObject();
						  		jsonObj.put("mobile", UserUtils.getPhoneNumber(activity));
								jsonObj.put("userid", UserUtils.getUserId(activity));
								// apptype and isbig are fixed strings of "0", and imgid is the
								// entry id as a string, so id 57 gives "imgid":"57".
								jsonObj.put("apptype", "0");
								jsonObj.put("sessionid", UserUtils.getSessionId(activity));
								jsonObj.put("ver", NetworkUtils.getVersionName(activity));
								jsonObj.put("imgid", String.valueOf(id));
								jsonObj.put("isbig", "0");
								new GoodsDetailPictureLoadTask(activity, typeName)
								.execute(jsonObj.toString());
							  }
						   }
					   }
					}
				} catch (JSONException e) {
				}
			}
		}
	}

	public void handlePicUrlFailure(int statusCode , Header[] headers,
			Throwable error, String s, Map<String, Object> result) {
		NetworkUtils.dismissDialog(activity.picLoadingDialog);
        activity.showToast(R.string.connect_failure);
	}

	/**
	 * 解析接口返回jsonstring 生成对象
	 * @param response 接口返回jsonstring
	 * @return 解析生成Map<String, Object> result 对象
	 */
	@SuppressWarnings("unused")
	protected Map<String, Object> parseResponse(String response, boolean isFailure) {
		// The library calls this to build the data object handed to onSuccess and onFailure.
		return activity.parser.parse(response);
	}
}
