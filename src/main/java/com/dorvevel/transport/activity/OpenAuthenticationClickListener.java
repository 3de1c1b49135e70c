/*
 * Opens AuthenticationInformationActivity from a dialog button of GoodsDetailActivity.
 */
package com.dorvevel.transport.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;

// 跳转车辆认证界面
class OpenAuthenticationClickListener implements DialogInterface.OnClickListener {
    
	final GoodsDetailActivity activity;

	OpenAuthenticationClickListener(GoodsDetailActivity activity) {
		this.activity = activity;
	}

	@Override
    public void onClick(DialogInterface dialog, int which) {
        Intent authenticationIntent = new Intent(activity, AuthenticationInformationActivity.class);
        Bundle bundle = new Bundle();
        // infoFlag travels in a Bundle attached with putExtras, so the target reads it as an int
        // extra named infoFlag with value 0.
        bundle.putInt("infoFlag", 0);
        authenticationIntent.putExtras(bundle);
        activity.startActivity(authenticationIntent);
    }
    
}
