/*
 * Gets a photo from the camera or gallery, writes it back upright, and hands it to subclasses; it
 * also uploads image lists behind one shared progress dialog. showPhotoChooser stores photoName,
 * and through PhotoChoiceListener it calls takePhoto (code 11) or pickImage (code 12). Each of
 * those sets photoPath under storageDir and saves the path and name with UserUtils.
 * onActivityResult restores those values when they are empty, resolves the file with
 * handleMediaResult, and ends in the onPhotoReady hook. Steps are logged to ErrorLog and gathered
 * in logBuffer, which is posted to the server when the result file is invalid; storageDir is only
 * set once onCreate has run.
 */
package com.dorvevel.transport.base;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.widget.Toast;

import com.loopj.android.http.RequestParams;
import com.dorvevel.transport.R;
import com.dorvevel.transport.bean.ImageBean;
import com.dorvevel.transport.converter.JsonMessageConverter;
import com.dorvevel.transport.converter.MessageConverter;
import com.dorvevel.transport.util.DeviceInfo;
import com.dorvevel.transport.util.ErrorLog;
import com.dorvevel.transport.util.FileUtil;
import com.dorvevel.transport.util.HttpUtil;
import com.dorvevel.transport.util.StringUtils;
import com.dorvevel.transport.util.UserUtils;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.util.List;

public class BaseActivity extends Activity {

	/**
	 * Set in onCreate by casting getApplication(), so the manifest's application class must be
	 * BaseApplication or the cast throws.
	 */
	protected BaseApplication app;
	// set current context
	public Context context = null;

	// message parser
	public MessageConverter parser = new JsonMessageConverter();

	/**
	 * Cache directory from FileUtil.getCacheDir, set in onCreate; while it is still empty, new
	 * photo paths start at the bare separator.
	 */
	public String storageDir = "";
	/**
	 * Target file of the current capture or pick. handleMediaResult may append an extension to it
	 * or replace it with the media store path, and every later step reads and rewrites this path.
	 */
	public String photoPath = "";
	/**
	 * Name given to showPhotoChooser and passed back unchanged to onPhotoReady.
	 */
	public String photoName = "";

	/**
	 * Length in seconds set by handleMediaResult for non-photo codes, raised to 1 when under a
	 * second: 2500 ms gives 2, 800 ms gives 1.
	 */
	public int mediaDuration = 0;

	public void showToast(int txtId) {
		Toast.makeText(this, txtId, Toast.LENGTH_LONG).show();

	}

	/**
	 * Log tag, also used by UploadResponseHandler.
	 */
	String tag = "BaseActivity";
	/**
	 * Log text for the current attempt. It is cleared after a photo is handed over or when
	 * LogResponseHandler sees the log post succeed; otherwise new lines keep piling onto it.
	 */
	StringBuffer logBuffer = new StringBuffer();
	
	/**
	 * 
	 * 图片调用结果
	 * 
	 */
	public void onPhotoReady(String savePath, String filename) {

	}

	/**
	 * 处理图片选择或拍摄 日志信息记录
	 */
	private void handlePhotoResult() {
		// Rewrites photoPath as an upright bitmap so the subclass gets a rotated file;
		// handleMediaResult already did the same rewrite before its validity check.
		FileUtil.saveBitmap(loadRotatedBitmap(photoPath), photoPath);

		ErrorLog.info(tag, "take or choose photo result , filename: " + photoName);
		logBuffer.append("take or choose photo result , filename: " + photoName+"\n");

		ErrorLog.info(tag,
				"----------------------------------------------------");

		// The hook runs before the buffer is emptied, so anything it appends to logBuffer is
		// dropped as well.
		onPhotoReady(photoPath, photoName);
		logBuffer.delete(0, logBuffer.length());
	}

	/**
	 * 需要上传的文件取到文件路径后就可以进行上传操作
	 */
	public boolean handleMediaResult(Intent data, int requestCode) {
		Uri uri;
		// Returns true only when the final file at photoPath passes FileUtil.isValidAttachment; a
		// null intent, an invalid file or any exception gives false.
		boolean success = false;
		// A camera given the "output" extra may return no intent; onActivityResult then checks the
		// file at photoPath on its own.
		if (data == null) {
			ErrorLog.error(tag, "getVideoOrPhoto :null == data");
			logBuffer.append("getVideoOrPhoto :null == data\n");
		} else {
			uri = data.getData();
			ContentResolver cr = getContentResolver();
			Cursor cursor = null;
			try {
				if (uri == null) {
					ErrorLog.error(tag, "getVideoOrPhoto :uri == null");
					logBuffer.append("getVideoOrPhoto :uri == null\n");
					// With no URI, a photo result may still carry a "data" extra bitmap, which is
					// saved to photoPath; if there is none, the validity check below decides.
					if (requestCode == 11
							|| requestCode == 12) {
						Bitmap bitmap = (Bitmap) (data.getExtras() == null ? null
								: data.getExtras().get("data"));
						if (bitmap != null) {
							ErrorLog.info(tag,
									"getVideoOrPhoto :bitmap != null getPhoto()");
							logBuffer
									.append("getVideoOrPhoto :bitmap != null getPhoto()\n");
							FileUtil.saveBitmap(bitmap, photoPath);
						}
					}
				} else {
					// Photo codes ask only for the "_data" file path; other codes also ask for
					// "duration".
					if (requestCode == 11
							|| requestCode == 12) {
						cursor = cr.query(uri, new String[] { "_data" }, null,
								null, null);
					} else {
						cursor = cr.query(uri, new String[] { "_data",
								"duration" }, null, null, null);
					}
					// Without a cursor, the URI's encoded path is taken as the file path.
					if (cursor == null) {
						ErrorLog.error(tag, "getVideoOrPhoto :cursor == null");
						logBuffer.append("getVideoOrPhoto :cursor == null\n");
						// Code 15 reads its duration from the "audio_duration" extra in
						// milliseconds; other codes get 1 second.
						if (requestCode == 15) {
							photoPath = uri.getEncodedPath();
							mediaDuration = data.getIntExtra("audio_duration",
									0);
							mediaDuration = mediaDuration / 1000 == 0 ? 1
									: mediaDuration / 1000;
						} else {
							photoPath = uri.getEncodedPath();
							mediaDuration = 1;
						}
					} else {
						// An empty cursor is only logged; reading it below then has no row, and
						// any exception ends in the catch with a false result.
						if (cursor.getCount() == 0) {
							ErrorLog.error(tag,
									"getVideoOrPhoto: take video cursor getcount is 0");
							logBuffer
									.append("getVideoOrPhoto: take video cursor getcount is 0\n");
						}
						cursor.moveToFirst();
						if (requestCode == 12
								|| requestCode == 11) {
							String originPath = cursor.getString(cursor
									.getColumnIndex("_data"));
							// Keeps the picked file's type on the copy: "<dir>/123" with source
							// "/sdcard/a.png" becomes "<dir>/123.png"; a source with no dot leaves
							// the path unchanged.
							if (!TextUtils.isEmpty(originPath)
									&& originPath.contains(".")) {
								String extension = originPath.substring(originPath
										.lastIndexOf("."));
								photoPath = photoPath + extension;
							}
							
							
							ErrorLog.info(tag, "getVideoOrPhoto: copy pic "
									+ originPath + " to " + photoPath);

							logBuffer.append("getVideoOrPhoto: copy pic "
									+ originPath + " to " + photoPath + "\n");
							// The photo is copied into the cache path, so the rewrites that follow
							// never touch the gallery file.
							FileUtil.copyFile(originPath, photoPath);
						} else {
							// For other codes, photoPath becomes the media store file itself, and
							// the duration column is read as milliseconds.
							photoPath = cursor.getString(cursor
									.getColumnIndex("_data"));
							mediaDuration = cursor.getInt(cursor
									.getColumnIndex("duration"));
							mediaDuration = mediaDuration / 1000 == 0 ? 1
									: mediaDuration / 1000;
						}
					}
				}
				// The file is decoded upright and saved back before success is judged.
				Bitmap bitmap = loadRotatedBitmap(photoPath);
				FileUtil.saveBitmap(bitmap, photoPath);
				success = FileUtil.isValidAttachment(photoPath, false);
			} catch (Exception e) {
				ErrorLog.error(tag, "getVideoOrPhoto error :" + e.getMessage());
				logBuffer.append("getVideoOrPhoto error :" + e.getMessage()
						+ "\n");
			} finally {
				// Closes the cursor whether the block finished or threw.
				if (cursor != null && !cursor.isClosed()) {
					cursor.close();
				}
			}
		}
		return success;
	}

	/**
	 * 从相册选择图片
	 */
	public void pickImage(int requestCode) {
		Intent intent = new Intent();
		intent.setAction(Intent.ACTION_PICK);
		intent.setType("image/*");
		// The millisecond time gives the copy a fresh name; it has no extension yet because
		// handleMediaResult appends the picked file's one.
		String curTime = String.valueOf(System.currentTimeMillis());
		photoPath = storageDir + File.separator + curTime;
		// Path and name are persisted so onActivityResult can restore them if the fields were
		// reset while the gallery was in front, as when the activity is recreated.
		UserUtils.savePhotoInfo(getApplicationContext(), photoPath, photoName);
		try {
			// If no app takes the intent, a no-app toast is shown and photoPath stays at the new
			// path.
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(this, R.string.str_no_app, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 拍摄图片
	 */
	public void takePhoto(int requestCode) {


		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		String curTime = String.valueOf(System.currentTimeMillis());

		// The ".jpg" path is handed to the camera as the "output" extra, so the full image is
		// written there.
		photoPath = storageDir + File.separator + curTime + ".jpg";
		// Persisted for the same restore as in pickImage.
		UserUtils.savePhotoInfo(getApplicationContext(), photoPath, photoName);
		try {
			intent.putExtra("output", Uri.parse("file://" + photoPath));
			startActivityForResult(intent, requestCode);
		} catch (Exception e) {
			Toast.makeText(this, R.string.str_no_app, Toast.LENGTH_SHORT)
					.show();
		}
	}

	/**
	 * 显示Toast信息
	 */
	public void showMessage(String message) {
		Toast.makeText(this, message, Toast.LENGTH_LONG).show();
	}

	/**
	 * 显示图片选择对话框
	 */
	public void showPhotoChooser(String filename) {
		// Stored before the dialog so the chosen action and onPhotoReady both see it.
		photoName = filename;
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		// Item order matters: PhotoChoiceListener maps index 0 to takePhoto(11) and index 1 to
		// pickImage(12).
		builder.setItems(new String[] { getString(R.string.str_take_photo),
				getString(R.string.str_choose_photo) },
				new PhotoChoiceListener(this));

		AlertDialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * Returns 1 when the image fits inside reqWidth by reqHeight, else the larger rounded ratio.
	 * For height 3000 and width 4000 against 800 by 480: round(3.75)=4, round(8.33)=8, giving 8; a
	 * 600 by 400 image gives 1.
	 */
	private static int calculateInSampleSize(BitmapFactory.Options options,
			int reqWidth, int reqHeight) {
		// Raw height and width of image
		final int height = options.outHeight;
		final int width = options.outWidth;
		int inSampleSize = 1;

		if (height > reqHeight || width > reqWidth) {
			final int heightRatio = Math.round((float) height / (float) reqHeight);
			final int widthRatio = Math.round((float) width / (float) reqWidth);
			inSampleSize = heightRatio >= widthRatio ? heightRatio : widthRatio;
		}

		return inSampleSize;
	}

	/**
	 * Shared by every loadRotatedBitmap call; setRotate replaces the previous angle.
	 */
	private Matrix matrix = new Matrix();
	/**
	 * Responses received so far in the current uploadImages run, raised by UploadResponseHandler
	 * and reset at each run.
	 */
	int uploadCount = 0;
	/** Set once any image of the current upload fails; the last response then asks for a retry. */
	boolean uploadFailed;

	/**
	 * Returns null when the file is not a valid attachment. Otherwise it decodes at the sample
	 * size for 480x800 and rotates by the EXIF angle, so the pixels are upright. A file that does
	 * not decode gives null too.
	 */
	public Bitmap loadRotatedBitmap(String filePath) {
		Bitmap returnBitmap = null;
		boolean result = FileUtil.isValidAttachment(filePath, false);
		if (result) {
			// First decode with inJustDecodeBounds=true to check dimensions
			final BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			// This pass only fills outWidth and outHeight, so the full-size image is never held
			// just to measure it.
			BitmapFactory.decodeFile(filePath, options);

			// Calculate inSampleSize
			options.inSampleSize = calculateInSampleSize(options,
					480, 800);

			// Decode bitmap with inSampleSize set
			options.inJustDecodeBounds = false;
			Bitmap srcBitmap = BitmapFactory.decodeFile(filePath, options);
			int degree = readExifRotation(filePath);
			// createBitmap applies this rotation; at 90 degrees a 480 by 360 bitmap comes back 360
			// by 480.
			matrix.setRotate(degree);
			returnBitmap = srcBitmap == null ? null : Bitmap.createBitmap(srcBitmap, 0, 0,
					srcBitmap.getWidth(), srcBitmap.getHeight(), matrix, true);
		}
		return returnBitmap;
	}

	/**
	 * 读取图片属性：旋转的角度（顺时针）
	 * 
	 * @param path
	 *            图片绝对路径
	 * @return degree 旋转的角度
	 */
	public int readExifRotation(String path) {
		// Only orientations 90, 180 and 270 map to angles; normal, missing or mirrored tags and a
		// read error all give 0.
		int degree = 0;
		try {
			ExifInterface exifInterface = new ExifInterface(path);
			// 读取图片中相机方向信息
			int orientation = exifInterface.getAttributeInt(
					ExifInterface.TAG_ORIENTATION,
					ExifInterface.ORIENTATION_NORMAL);
			switch (orientation) {
			case ExifInterface.ORIENTATION_ROTATE_90:
				degree = 90;
				break;
			case ExifInterface.ORIENTATION_ROTATE_180:
				degree = 180;
				break;
			case ExifInterface.ORIENTATION_ROTATE_270:
				degree = 270;
				break;
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
		return degree;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result adds a device brand and model line to logBuffer, so an uploaded log shows
		// which phone sent it.
		ErrorLog.info(tag, "onActivityResult()" + resultCode);
		logBuffer.append("运输端"+DeviceInfo.getBrand()+"-"+DeviceInfo.getModel()+"\n");
		logBuffer.append("onActivityResult()" + resultCode+"\n");

		// A cancelled or failed result is only logged; photoPath and the files are left as they
		// are.
		if (resultCode != RESULT_OK) {
			ErrorLog.info(tag, "bad resultCode, " + resultCode);
			logBuffer.append("bad resultCode, " + resultCode+"\n");
		} else {
			// Request codes below 10 are ignored.
			if (requestCode >= 0xa) {
				ErrorLog.info(tag, "requestCode: " + requestCode);
				logBuffer.append("requestCode: " + requestCode+"\n");

				if (requestCode == 12
						|| requestCode == 11) {
					// Restores the values saved by takePhoto or pickImage when the fields are
					// empty.
					if (StringUtils.isEmpty(photoPath) || StringUtils.isEmpty(photoName)) {
						photoPath = UserUtils.getPhotoPath(getApplicationContext());
						photoName = UserUtils.getPhotoName(getApplicationContext());
					}
					// A false result doesn't end the flow: if the file at photoPath is still
					// valid, as when the camera wrote it through "output" and returned no intent,
					// it is processed anyway.
					if (!handleMediaResult(data, requestCode)) {
						ErrorLog.info(tag, "getVideoOrPhoto == flase");
						logBuffer.append("getVideoOrPhoto == flase\n");
						if (!FileUtil.isValidAttachment(photoPath, false)) {
							Toast.makeText(this, R.string.str_err_file,
									Toast.LENGTH_SHORT).show();
							ErrorLog.error(tag, "invalid file , path: " + photoPath);
							logBuffer.append("invalid file , path: " + photoPath+"\n");
							// Only this invalid-file case posts logBuffer to the server.
							uploadLog();
						} else {
							handlePhotoResult();
						}
					} else {
						ErrorLog.info(tag, "getVideoOrPhoto == true");
						logBuffer.append("getVideoOrPhoto == true\n");
						handlePhotoResult();
					}
				}

				// Code 16 skips handleMediaResult: the file already at photoPath is made upright
				// and handed to onPhotoReady, and logBuffer is not cleared.
				if (requestCode == 16) {
					FileUtil.saveBitmap(loadRotatedBitmap(photoPath), photoPath);

					ErrorLog.info(tag, "crop photo result , filename: "
							+ photoName);
					logBuffer.append("crop photo result , filename: "
							+ photoName+"\n");
					ErrorLog.info(tag,
							"----------------------------------------------------");
					onPhotoReady(photoPath, photoName);
				}
			}
		}
	}

	/**
	 * Posts the phone number with the collected log; LogResponseHandler empties the buffer only on
	 * success.
	 */
	private void uploadLog() {
		RequestParams params = new RequestParams();
		params.put("mobileno", UserUtils.getPhoneNumber(this));
		params.put("log", logBuffer.toString());
		HttpUtil.postWithSession(this, "/openapi/logsave/", params,new LogResponseHandler(this));
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// After this, context, app and storageDir are ready for subclasses and the capture
		// methods.
		context = this;
		app = (BaseApplication) getApplication();

		storageDir = FileUtil.getCacheDir(this);
	}

	/**
	 * 图片上传
	 */
	protected void uploadImages(Activity activity, List<ImageBean> images) {
		// Sends one post per image without waiting for earlier ones. Each response increments
		// uploadCount, and the one reaching the list size ends the dialog. An empty list sends
		// nothing. An image whose file is not found is logged and counted as a failed response.
		uploadCount = 0;
		// Reset so a failure in an earlier run doesn't mark this one.
		uploadFailed = false;
		File fileAvatar;
		// One loading dialog shared by every handler of this run; the handler of the last response
		// dismisses it.
		AlertDialog dialog = HttpUtil.createLoadingDialog(context);
		for (int i = 0; i < images.size(); i++) {
			ImageBean bean = images.get(i);
			ErrorLog.info(tag, "start upLoad pic " + (i + 1) + "/" + images.size()
					+ "  file size:"
					+ (FileUtil.getFileSize(bean.getPath()) / 1024) + "k");
			RequestParams params = null;
			try {
				params = new RequestParams();
				params.put("imgid", bean.getImgid());
				params.put("typename", bean.getTypename());
				params.put("connecttable", bean.getConnecttable());
				params.put("connectid", bean.getConnectid());
				fileAvatar = new File(bean.getPath());
				// The file part is named after the image's typename, which is also sent as the
				// "typename" field.
				params.put(bean.getTypename(), fileAvatar, "application/octet-stream");
				params.setForceMultipartEntityContentType(true);
				params.setHttpEntityIsRepeatable(false);
				HttpUtil.postWithDeviceInfo(this, "/push/app/uploadpicture/",
						params,new UploadResponseHandler(this, images, dialog, activity));

			} catch (FileNotFoundException e) {
				ErrorLog.error(tag, e.getMessage());
				e.printStackTrace();
				// A missing file goes through a fresh handler with status 0. It still raises
				// uploadCount and sets uploadFailed, so the count can reach the list size and the
				// dialog is dismissed.
				new UploadResponseHandler(this, images, dialog, activity).onFailure(0, null, e, null, null);
			}

		}
	}

}
