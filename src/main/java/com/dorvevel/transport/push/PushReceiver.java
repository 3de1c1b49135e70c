/*
 * Reads the JPush extra JSON from the received intent and rebroadcasts only its sendtype, as an
 * int, under the newMessage action. Malformed JSON or a missing or non-integer sendtype raises
 * JSONException, which is logged, and nothing is sent.
 */
package com.dorvevel.transport.push;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import cn.jpush.android.api.JPushInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 接收推送消息，按其中的sendtype发出newMessage广播，由各列表刷新
 */
public class PushReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
			JSONObject extras = new JSONObject(intent.getStringExtra(JPushInterface.EXTRA_EXTRA));
			Intent newMessage = new Intent("com.dorvevel.transport.newMessage");
			newMessage.putExtra("sendtype", extras.getInt("sendtype"));
			context.sendBroadcast(newMessage);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
