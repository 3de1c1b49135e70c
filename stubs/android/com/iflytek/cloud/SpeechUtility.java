// Stand-in for the iFlytek speech SDK, which is not served: set-up only, the app uses no speech calls.
package com.iflytek.cloud;

import android.content.Context;

public class SpeechUtility {

	/** params形如"appid=xxx" */
	public static SpeechUtility createUtility(Context context, String params) {
		// Reads neither argument; the SDK initialises itself with the appid.
		return new SpeechUtility();
	}
}
