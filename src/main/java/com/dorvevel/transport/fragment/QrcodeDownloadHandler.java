/*
 * Shows the user's downloaded QR code image in the user center's QR view and records its local URI
 * for enlargement.
 */
package com.dorvevel.transport.fragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

import com.loopj.android.http.FileAsyncHttpResponseHandler;

class QrcodeDownloadHandler extends FileAsyncHttpResponseHandler {

	final UserCenterFragment fragment;

	QrcodeDownloadHandler(UserCenterFragment fragment, File file) {
		super(file);
		this.fragment = fragment;
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, File response) {
		fragment.imageLoader.displayImage("file://" + response.getAbsolutePath(), fragment.qrcodeView, fragment.displayOptions ,null);
		Map<String, Object> picMap = new HashMap<String, Object>();
		picMap.put("url", "file://" + response.getAbsolutePath());
		// The map's url entry is what UserCenterFragment hands to BigPicDialog when the QR view is
		// tapped.
		fragment.qrcodeView.setTag(picMap);
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, File file) {

	}
}
