/*
 * Shows one picture in a dialog with a transparent style and closes it when the picture is tapped.
 * onCreate inflates the layout, records the screen width and then calls loadImage, so the view and
 * the width exist before loading starts. A "url" entry in the params map goes to the shared image
 * loader. Otherwise an "imgid" entry starts a LoadPictureTask, which posts a JSON request and
 * later sets the returned picture as the view's background.
 */
package com.dorvevel.transport.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.dorvevel.transport.R;
import com.dorvevel.transport.util.NetworkUtils;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;

import java.util.Map;

import org.json.JSONObject;

public class BigPicDialog extends Dialog {
	Context context;
	ImageView bigPicView;
	/**
	 * Keys read here are url, or imgid together with width and height. A null map loads nothing.
	 */
	private Map<String, Object> params;
	private DisplayImageOptions displayOptions;

	private int screenWidth;

	private ImageLoader imageLoader = ImageLoader.getInstance();

	public BigPicDialog(Context pContext, Map<String, Object> params) {
		super(pContext, R.style.Transparent);
		this.context = pContext;
		this.params = params;
	}

	private void loadImage() {
		// When both url and imgid are present, url takes precedence and imgid is ignored.
		if (this.params != null && this.params.get("url") != null) {
			imageLoader.displayImage(this.params.get("url").toString(), this.bigPicView, displayOptions, null);
		} else if (this.params != null && this.params.get("imgid") != null) {
			ViewGroup.LayoutParams lp = bigPicView.getLayoutParams();
			// Scales the view to the screen width while keeping the source aspect ratio. For
			// example, width 400 and height 300 on a 1080-pixel screen give 300/400*1080 = 810
			// pixels high. Sizes that are not numeric, or are zero, leave the layout's own size in
			// place. A missing width or height entry throws, and the catch in onCreate absorbs it.
			if (StringUtils.isNumeric(this.params.get("width").toString())
					&& StringUtils.isNumeric(this.params.get("height").toString())) {
				Double width = Double.parseDouble(this.params.get("width").toString());
				Double height = Double.parseDouble(this.params.get("height").toString());
				if (width != 0 && height != 0) {
					lp.width = screenWidth;
					lp.height = (int) (height / width * screenWidth);
				}
			}
			bigPicView.setLayoutParams(lp);
			try {
				JSONObject data = new JSONObject();
				data.put("mobile", UserUtils.getPhoneNumber(context));
				data.put("userid", UserUtils.getUserId(context));
				data.put("apptype", "0");
				data.put("sessionid", UserUtils.getSessionId(context));
				data.put("ver", NetworkUtils.getVersionName(context));
				data.put("imgid", this.params.get("imgid").toString());
				data.put("isbig", "1");
				new LoadPictureTask(this).execute(data.toString());
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Takes effect only if called before the dialog is first shown, because loadImage runs in
	 * onCreate.
	 */
	public void setDisplayOptions(DisplayImageOptions options) {
		displayOptions = options;
	}

	@Override
	public void dismiss() {
		super.dismiss();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.big_pic_dialog);
		bigPicView = (ImageView) findViewById(R.id.bigPic);
		DisplayMetrics dm = new DisplayMetrics();
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		display.getMetrics(dm);
		screenWidth = dm.widthPixels;
		bigPicView.setOnClickListener(new DismissClickListener(this));
		try {
			loadImage();
		} catch (Exception e) {
			e.printStackTrace();
		}

	}
}
