/*
 * Closes the settings popup, then offers a plain-text share through the system chooser titled with
 * the current activity's title; the message embeds the user's stored phone number from UserUtils
 * as the recommending friend.
 */
package com.dorvevel.transport.fragment;

import android.content.Intent;
import android.view.View;

import com.dorvevel.transport.util.UserUtils;

class ShareClickListener implements View.OnClickListener {
	final MainFragment ownerFragment;

	ShareClickListener(final MainFragment fragment) {
		this.ownerFragment = fragment;
	}

	@Override
	public void onClick(final View view) {
		ownerFragment.settingPopup.dismiss();

		Intent share = new Intent(Intent.ACTION_SEND);
		share.setType("text/plain");
		share.putExtra(Intent.EXTRA_SUBJECT, "推荐给朋友");
		share.putExtra(Intent.EXTRA_TEXT,
				"你的好友"
						+ UserUtils.getPhoneNumber(ownerFragment.getActivity())
						+ "正在使用飞鹰货运软件赚钱,向您推荐,软件永久免费,下载客户端开始赚钱 www.feiying.example");
		share.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		ownerFragment.startActivity(Intent.createChooser(share, ownerFragment.getActivity().getTitle()));
	}
}
