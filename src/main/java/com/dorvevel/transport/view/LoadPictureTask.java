/*
 * Fetches a picture over HTTP off the main thread and places it on the big picture dialog's view.
 * doInBackground posts the JSON string passed to execute to the server's user-picture path.
 * onPostExecute runs on the main thread, dismisses the loading dialog and sets a non-null result
 * as the view's background. A null result leaves the view unchanged.
 */
package com.dorvevel.transport.view;

import android.app.AlertDialog;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;

import com.dorvevel.transport.util.HttpUtil;

class LoadPictureTask extends AsyncTask<String, Void, Drawable> {
	LoadPictureTask(BigPicDialog dialog) {
		this.dialog = dialog;
		this.progressDialog = HttpUtil.createLoadingDialog(this.dialog.context);
	}

	protected Drawable loadPicture(String... params) {
		String url = HttpUtil.getBaseUrl(this.dialog.getContext()) + "/push/service/getuserpicture/";
		return HttpUtil.postForDrawable(url, params[0]);
	}

	protected void applyPicture(Drawable result) {
		super.onPostExecute(result);
		if (this.progressDialog != null) {
			this.progressDialog.dismiss();
		}
		if (result != null) {
			this.dialog.bigPicView.setBackgroundDrawable(result);
		}
	}

	@Override
	protected Drawable doInBackground(String... params) {
		return loadPicture(params);
	}

	@Override
	protected void onPostExecute(Drawable result) {
		applyPicture(result);
	}

	final AlertDialog progressDialog;
	final BigPicDialog dialog;
}
