/*
 * Handles the delete-route reply: when it succeeds, the route list is requested again, and when
 * the connection fails, a toast is shown.
 */
package com.dorvevel.transport.fragment;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.HttpUtil;

import org.apache.http.Header;

class CustomLineDeleteResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Object> {

	final CustomLineFragment owner;
	
	CustomLineDeleteResponseHandler(CustomLineFragment owner) {
		this.owner = owner;
	}
	
	@Override
	protected Object parseResponse(String rawJsonData,
			boolean isFailure) {
		// No parsed object is needed, because onSuccess works on the raw text.
		return null;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers,
			String rawJsonResponse, Object response) {
		// The list is fetched again only when HttpUtil reports success, and that reload is how the
		// deleted row leaves the screen.
		if (HttpUtil.parseResponseWithToast(rawJsonResponse,
				owner.getActivity(), true)) {
			
			owner.loadLines();
		}
	}

	@Override
	public void onFailure(int statusCode,
			Header[] headers, Throwable throwable, String rawJsonData,
			Object errorResponse) {
		
		owner.showToastRes(R.string.connect_failure);
		
	}

}
