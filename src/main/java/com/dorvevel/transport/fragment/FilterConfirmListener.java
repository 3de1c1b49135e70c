/*
 * Confirms the vehicle filter dialog. The main fragment's selected types and lengths are joined
 * into comma-separated strings and sent with the selected transport type in a broadcast, and the
 * selections are reset before the dialog closes. The two StringBuffers come from the caller and
 * serve as scratch space between confirms.
 */
package com.dorvevel.transport.fragment;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.dorvevel.transport.util.StringUtils;

class FilterConfirmListener implements View.OnClickListener {

	final MainFragment fragment;
	private final Dialog dialog;
	private final StringBuffer lengthBuffer;
	private final StringBuffer typeBuffer;

	FilterConfirmListener(MainFragment fragment, StringBuffer typeBuffer, StringBuffer lengthBuffer, Dialog dialog) {
		this.fragment = fragment;
		this.typeBuffer = typeBuffer;
		this.lengthBuffer = lengthBuffer;
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		// Each entry is trimmed and followed by a comma; the last comma is cut off below.
		for (int i = 0; i < fragment.selectedTypes.size(); i++) {
			String carType = fragment.selectedTypes.get(i).trim();
			typeBuffer.append(carType).append(",");
		}
		for (int i = 0; i < fragment.selectedLengths.size(); i++) {
			String carLength = fragment.selectedLengths.get(i).trim();
			// The last character of a length is split off and rejoined with an underscore, so the
			// option 不限 becomes 不_限.
			String tempLength = carLength.substring(carLength.length() - 1, carLength.length());
			carLength = carLength.substring(0, carLength.length() - 1);
			lengthBuffer.append(carLength + "_" + tempLength).append(",");
		}
		String types = typeBuffer.toString();
		String lengths = lengthBuffer.toString();
		String action = "com.dorvevel.transport.goodrefresh.with.condition";
		Intent intent = new Intent(action);
		Bundle bundle = new Bundle();
		// With nothing selected the key stays out of the bundle; otherwise the trailing comma is
		// cut, the value stored, and the buffer and list cleared.
		if (!StringUtils.isEmpty(types)) {
			typeBuffer.replace(typeBuffer.length() - 1, typeBuffer.length(), "");
			System.out.println("type_sb==" + typeBuffer.toString());
			bundle.putString("types", typeBuffer.toString());
			typeBuffer.delete(0, typeBuffer.length());
			fragment.selectedTypes.clear();
		}
		if (!StringUtils.isEmpty(lengths)) {
			lengthBuffer.replace(lengthBuffer.length() - 1, lengthBuffer.length(), "");
			System.out.println("length_sb==" + lengthBuffer.toString());
			bundle.putString("lengths", lengthBuffer.toString());
			lengthBuffer.delete(0, lengthBuffer.length());
			fragment.selectedLengths.clear();
		}
		// The transport type is always put, even when empty, and is then reset to an empty string.
		bundle.putString("transport_type", fragment.selectedType);
		fragment.selectedType = "";
		intent.putExtras(bundle);
		fragment.getActivity().sendBroadcast(intent);
		dialog.dismiss();// 关闭dialog
	}
}
