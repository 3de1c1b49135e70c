package com.dorvevel.transport.fragment;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.Header;

import com.a.a.a.v;

/**
 * Receives the QR code download into the given file.
 */
class QrcodeDownloadHandler extends v {

	final UserCenterFragment fragment;

	QrcodeDownloadHandler(UserCenterFragment fragment, File file) {
		super(file);
		this.fragment = fragment;
	}

	@Override
	public void a(int statusCode, Header[] headers, File response) {
		fragment.imageLoader.a("file://" + response.getAbsolutePath(), fragment.qrcodeView, fragment.displayOptions ,null);
		Map<String, String> picMap = new HashMap<String, String>();
		picMap.put("url", "file://" + response.getAbsolutePath());
		// The "url" map becomes the view tag that UserCenterFragment.onClick hands to
		// BigPicDialog.
		fragment.qrcodeView.setTag(picMap);
	}

	@Override
	public void a(int statusCode, Header[] headers, Throwable throwable, File file) {

	}
}
