/*
 * Handles the reply to setting the pay password. Any parsed reply shows its resmsg; a resid of "0"
 * stores the pay password flag as "false" and leaves according to nextPage, while a null parse or
 * a network failure shows connect_failure.
 */
package com.dorvevel.transport.activity;

import android.app.AlertDialog;
import android.content.Intent;

import com.dorvevel.transport.R;
import com.dorvevel.transport.util.UserUtils;

import java.util.Map;

import org.apache.http.Header;

class SetTopUpPswResponseHandler extends com.loopj.android.http.BaseJsonHttpResponseHandler<Map<String, Object>> {

	final SetTransportBeansTopUpPswActivity activity;
	
	private final AlertDialog dialog;
	
	SetTopUpPswResponseHandler(SetTransportBeansTopUpPswActivity activity,AlertDialog dialog){
		this.activity = activity;
		this.dialog = dialog;
	}
	
	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString, Map<String, Object> response) {
		dialog.dismiss();
		if (response != null) {
			activity.showMessage(String.valueOf(response.get("resmsg")));
			if(response.get("resid").toString().equals("0")){
				// The insurance and top-up listeners send users to this screen while the flag
				// reads "true", so storing "false" lets them go straight on next time.
				UserUtils.setPayPswFlag(activity.getApplicationContext(), "false");
				// nextPage "1" opens top-up, "2" only closes, "3" opens NotInsuranceActivity; any
				// other value leaves the screen open.
				if (activity.nextPage.equals("1")) {
					Intent intent = new Intent(activity, TransportBeansTopUpActivity.class);
					activity.startActivity(intent);
					activity.finish();
				} else if (activity.nextPage.equals("2")) {
					activity.finish();		
				} else if (activity.nextPage.equals("3")) {
					Intent intent = new Intent(activity, NotInsuranceActivity.class);
					activity.startActivity(intent);
					activity.finish();
				}
			}
		} else {
			activity.showToast(R.string.connect_failure);
		}
	}
	
	@Override
	protected Map<String, Object> parseResponse(String responseString, boolean isFailure) {
		return activity.parser.parse(responseString);
	}
	
	@Override
	public void onFailure(int statusCode, Header[] headers, Throwable throwable, String responseString, Map<String, Object> response) {
		dialog.dismiss();
		activity.showToast(R.string.connect_failure);
	}

}
