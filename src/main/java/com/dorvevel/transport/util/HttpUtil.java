/*
 * Sends the app's network requests through one shared static AsyncHttpClient. Each post helper
 * adds identity fields from UserUtils and NetworkUtils, either to the form body or to the query
 * string. It then posts to getBaseUrl plus a path; in test mode that base is a custom server.
 * Timeouts live on the shared client, so whichever helper last set them decides the timeouts for
 * every later request. The parse helpers read the server's resid/resmsg JSON reply. Separately, a
 * blocking POST fetches an image and a loading dialog can be shown.
 */
package com.dorvevel.transport.util;

import android.app.AlertDialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;

import java.io.InputStream;
import java.io.OutputStreamWriter;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONException;
import org.json.JSONObject;

public class HttpUtil {

	private static String TAG = "HttpUtil";
	private static com.loopj.android.http.AsyncHttpClient httpClient;
	static {
		// 创建http客户端并设置超时
		httpClient = new com.loopj.android.http.AsyncHttpClient();
		// The client starts with 10,000 ms timeouts. postWithSession sets these values again, and
		// postWithDeviceInfo raises them to 30,000 ms.
		httpClient.setConnectTimeout(10000);
		httpClient.setResponseTimeout(10000);
	}

	public static String baseUrl = "https://a.freight.example";

	/***
	 * 通过链接获取资源并封装为Drawable。
	 *
	 * @param urlStr 链接地址。
	 * @param requestStr 以POST方式发送的内容。
	 * @return Drawable 如果链接地址资源获取正常，则返回链接地址指向的资源来创建Drawable对象。
	 */
	public static Drawable postForDrawable(String urlStr, String requestStr) {

		// Runs synchronously, so it has to be called off Android's main thread.
		URL url = null;
		HttpURLConnection conn = null;
		InputStream is = null;
		Drawable d = null;
		try {
			url = new URL(urlStr);
			conn = (HttpURLConnection) url.openConnection();
			conn.setDoOutput(true);
			conn.setRequestMethod("POST");
			conn.setConnectTimeout(1000 * 30);
			conn.setReadTimeout(1000 * 30);

			// requestStr is sent as a UTF-8 body. The writer is closed before the response is
			// read, which ends the request body.
			OutputStreamWriter out = new OutputStreamWriter(
					conn.getOutputStream(), "utf-8");
			out.write(requestStr);
			out.flush();
			out.close();

			is = conn.getInputStream();
			// Any exception leaves d as null, so null is the failure result for the caller.
			d = Drawable.createFromStream(is, "image");
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (conn != null) {
				conn.disconnect();
			}
		}
		return d;

	}

	/**
	 * Test mode, as UserUtils decides it, sends every request to the user-set server instead of
	 * baseUrl.
	 */
	public static String getBaseUrl(Context context) {
		if (UserUtils.isTestMode(context)) {
			return UserUtils.getCustomServer(context);
		} else {
			return baseUrl;
		}
	}

	/**
	 * 带seesionid的post方式
	 *
	 * @param context
	 * @param url
	 * @param params
	 * @param responseHandler
	 */
	public static void postWithSession(Context context, String url,
			RequestParams params,
			com.loopj.android.http.ResponseHandlerInterface responseHandler) {
		// Resets the shared client to 10 s timeouts, undoing the 30 s that postWithDeviceInfo may
		// have set.
		httpClient.setConnectTimeout(10000);
		httpClient.setResponseTimeout(10000);
		// The fields go into the caller's params object itself. Keys that are already there are
		// overwritten.
		params.put("sessionid", UserUtils.getSessionId(context));
		params.put("imeino", NetworkUtils.getImei(context));
		params.put("curtime", NetworkUtils.formatTime(System.currentTimeMillis()));
		params.put("curpositioin", "");
		params.put("apptype", "11");
		params.put("userid", UserUtils.getUserId(context));
		params.put("versionid", NetworkUtils.getVersionName(context));
		params.setHttpEntityIsRepeatable(true);
		LogUtils.debug(TAG, "URL: " + getBaseUrl(context) + url);
        // The post is asynchronous: it returns at once and responseHandler gets the result later.
        httpClient.post(context, getBaseUrl(context) + url,
                params, responseHandler);
        LogUtils.debug(TAG, params.toString());
	}
	
	/**
	 * 解析返回的json串
	 *
	 * @param response 返回的字符串
	 * @return 如果解析正确返回true，否则返回false
	 */
	public static boolean parseResponse(String response, Context context) {
		// resid 0 means success. Any other value, a missing resid or unparsable JSON gives false.
		// With a context, resmsg is shown as a toast in both cases whenever it is present.
		boolean result = true;
		try {
			JSONObject jsResponse = new JSONObject(response);
			LogUtils.debug(TAG, jsResponse.toString());
			int resultID = jsResponse.getInt("resid");
			if (resultID == 0) {
				result = true;
				if (context != null && jsResponse.has("resmsg")) {
					Toast.makeText(context, jsResponse.getString("resmsg"),
							Toast.LENGTH_LONG).show();
				}
			} else {
				result = false;
				if (context != null && jsResponse.has("resmsg")) {
					Toast.makeText(context, jsResponse.getString("resmsg"),
							Toast.LENGTH_LONG).show();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
			result = false;
		}
		return result;
	}

    /**
     * 解析返回的json串
     *
     * @param response 返回的字符串
     * @return 如果解析正确返回true，否则返回false
     */
    public static boolean parseResponseWithToast(String response, Context context, boolean needToastInfo) {
        // Follows the same rules as parseResponse, except needToastInfo can hide the message on
        // success only. On failure resmsg is always shown. On a parse error the raw response and
        // the error message also go to ErrorLog.
        boolean result = true;
        try {
            JSONObject jsResponse = new JSONObject(response);
            LogUtils.debug(TAG, jsResponse.toString());
            int resultID = jsResponse.getInt("resid");
            if (resultID == 0) {
                result = true;
                if (context != null && needToastInfo && jsResponse.has("resmsg")) {
                    Toast.makeText(context, jsResponse.getString("resmsg"),
                            Toast.LENGTH_LONG).show();
                }
            } else {
                result = false;
                if (context != null && jsResponse.has("resmsg")) {
                    Toast.makeText(context, jsResponse.getString("resmsg"),
                            Toast.LENGTH_LONG).show();
                }
            }
        } catch (JSONException e) {
			ErrorLog.record(TAG, response);
			ErrorLog.error(TAG, e.getMessage());
            e.printStackTrace();
            result = false;
        }
        return result;
    }

	/**
	 * 通用等待加载框
	 * @param mContext
	 * @return
	 */
	public static AlertDialog createLoadingDialog(Context mContext){

		LayoutInflater inflater = LayoutInflater.from(mContext);
		View v = inflater.inflate(R.layout.dialog_alertxml, null);// 得到加载view
		AlertDialog loadingDialog = new AlertDialog.Builder(mContext).create();
		// The dialog is shown before its window content is replaced with the inflated view. The
		// caller must dismiss the returned dialog.
		loadingDialog.show();
		loadingDialog.getWindow().setContentView(v);// 设置布局

		return loadingDialog;
	}

	public static void postWithUserInfo(Context context, String api, RequestParams params,
			com.loopj.android.http.ResponseHandlerInterface responseHandler){
		String sVersion = NetworkUtils
				.getVersionName(context);
		// Identity goes in the query string, not the body. api must therefore end where parameters
		// can follow; for example, "x?" gives base + "x?UserId=...". No timeout is set here, so
		// the last value on the shared client applies.
		String sUrl = getBaseUrl(context)+  api + "UserId="
				+ UserUtils.getUserId(context) + "&UserName="
				+ UserUtils.getPhoneNumber(context) + "&Ver="
				+ sVersion + "&apptype=11";
		httpClient.post(context, sUrl,params, responseHandler);
		LogUtils.debug("jdoe","URL: " + sUrl);
		LogUtils.debug("jdoe", params.toString());
	}
	public static void postWithDeviceInfo(Context context, String api, RequestParams params,
			com.loopj.android.http.ResponseHandlerInterface responseHandler){
		// Raises the shared timeouts to 30,000 ms. They stay there for later calls until
		// postWithSession resets them.
		httpClient.setConnectTimeout(30000);
		httpClient.setResponseTimeout(30000);
		params.put("imei", NetworkUtils
				.getImei(context));
		// Joins brand and model with a hyphen; for example, brand X and model Y give "X-Y".
		params.put("models", DeviceInfo.getBrand() + "-" + DeviceInfo.getModel());
		params.put("mobile", UserUtils.getPhoneNumber(context));
		params.put("sessionid", UserUtils.getSessionId(context));
		params.put("userid", UserUtils.getUserId(context));
		// apptype is "0" here, while the other helpers send "11".
		params.put("apptype", "0");
		params.put("ver", NetworkUtils.getVersionName(context));
		httpClient.post(context, getBaseUrl(context) + api,params, responseHandler);
		LogUtils.debug(TAG, "URL: " + getBaseUrl(context) + api); 
		LogUtils.debug(TAG, params.toString());
	}
}
