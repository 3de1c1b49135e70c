/*
 * Manages the app's on-disk storage. It measures free space on internal data and external storage,
 * picks a storage root from those numbers, and builds named folders under that root. Missing path
 * segments are created and files blocking them are deleted. The folder getters all call
 * getStorageRoot and then createDirectory on every call, so mount state and free space are checked
 * again each time and the root can change between calls. The rest are standalone helpers: copying
 * files, hex MD5 of a stream, saving a bitmap as JPEG, and checking an attachment's existence and
 * size.
 */
package com.dorvevel.transport.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.StatFs;
import android.text.TextUtils;
import android.util.Log;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigInteger;
import java.security.MessageDigest;

// 功能介绍 : 文件操作类接口
public class FileUtil {
	private static String TAG = "FileUtil";
	/**
	 * 检测手机剩余存储空间
	 * @return 手机剩余存储空间大小(以byte为单位)
	 */
	public static long getPhoneAvailableSize() {
		File path = Environment.getDataDirectory();
		StatFs stat = new StatFs(path.getPath());
		long blockSize = stat.getBlockSize();
		long availableBlocks = stat.getAvailableBlocks();
		// Both factors are longs before multiplying. For example, 1000 free blocks of 4096 bytes
		// give 4,096,000 bytes.
		return availableBlocks * blockSize;
	}

	/**
	 * 取得Log文件的缓存路径
	 * @param context
	 * @return
	 */
	public static String getLogCacheDir(Context context)
	{
		// The folder is created before the path is returned, so callers can write into it at once.
		// The path has no trailing separator.
		String sRoot = getStorageRoot(context)+File.separator+"HaulerApp"+File.separator+"logcache";
		FileUtil.createDirectory(sRoot);
		return sRoot;
	}

	/**
	 * 计算文件的md5
	 * @param inputstream
	 * @return
	 */
	public static String computeMd5(InputStream inputstream){
		byte buffer[] = new byte[1024];
		try{
			MessageDigest messagedigest = MessageDigest.getInstance("MD5");
			messagedigest.reset();
			int i=0;
			// Reads 1024-byte chunks until read returns -1, and feeds only the i bytes actually
			// read into the digest.
			do{
				i = inputstream.read(buffer, 0, 1024);
				if(-1 == i){
					inputstream.close();
					break;
				}
				messagedigest.update(buffer, 0, i);
			}while(true);
			// Signum 1 makes the 16 digest bytes a non-negative number. %032x pads with leading
			// zeros, so a digest starting with zero bytes still gives 32 hex characters.
			BigInteger bigInteger = new BigInteger(1, messagedigest.digest());
			return String.format("%032x", bigInteger);
		}catch (Exception exception){
					exception.printStackTrace();
					// Any failure, such as a read error or no MD5 provider, returns null instead
					// of throwing. The finally block closes the stream either way.
					return null;
			}finally{
				try{
					inputstream.close();
				}catch (IOException e){
					Log.e(TAG, e.getMessage());
				}
			}
		}

	/**
	 * 创建一个文件夹
	 * @param sDirectoryName 完整的文件夹路径
	 */
	public static void createDirectory(String sDirectoryName) {
		if (sDirectoryName == null) {
			return;
		}
		File fDir = new File(sDirectoryName);
		if (!fDir.exists()) {
			// Walks the path segment by segment. For example, "/a/b" splits into "", "a", "b" and
			// builds "/", "/a/", "/a/b/" in turn, so each level exists before the next one is
			// made.
			String [] sArray = sDirectoryName.split(File.separator);
			String sFindDir = "";
			for (String s : sArray) {
				// Empty segments come from a leading or doubled separator. They only add a
				// separator, which keeps the built path in step with the original.
				if (TextUtils.isEmpty(s)) {
					sFindDir += File.separator;
					continue;
				}
				sFindDir += (s + File.separator);
				File fa = new File(sFindDir);
				// A plain file where a folder is needed is deleted first, because mkdirs cannot
				// create a directory over it.
				if (fa.exists() && !fa.isDirectory()) {
					fa.delete();		// 路径已经存在一个同名的文件，则先删除该文件
				}
				fa.mkdirs();
			}
		} else if (!fDir.isDirectory()) {
			fDir.delete();			// 路径已经存在一个同名的文件，则先删除该文件
			fDir.mkdirs();
		}
	}

	/**
	 * 复制单个文件
	 * @param sFrom String 原文件路径+文件名 如：data/user/0/com.test/files/abc.txt
	 * @param sTo	String 复制后路径+文件名 data/user/0/com.test/cache/abc.txt
	 */
	public static void copyFile(String sFrom, String sTo) {
		// An empty source or target makes this do nothing. Failures are only logged, so the caller
		// gets no result telling it whether the copy happened.
		if (TextUtils.isEmpty(sFrom) || TextUtils.isEmpty(sTo)) {
			return;
		}
		File fTo = new File(sTo);
		// The target's parent folders are created first; without them, opening the
		// FileOutputStream would fail.
		if (!fTo.getParentFile().exists()) {
			fTo.getParentFile().mkdirs();
		}
		BufferedInputStream bis = null;
		BufferedOutputStream bos = null;
		try {
			bis = new BufferedInputStream(new FileInputStream(sFrom));
			bos = new BufferedOutputStream(new FileOutputStream(sTo));
			// Copies in 256-byte chunks. The flush writes the buffered tail before the streams are
			// closed.
			byte[] buf = new byte[256];
			int len = 0;
			try {
				while ((len = bis.read(buf)) != -1) {
					bos.write(buf, 0, len);
				}
				bos.flush();
			} catch (IOException e) {
				Log.e(TAG, e.getMessage());
			} finally {
				if (bis != null) {
					try {
						bis.close();
					} catch (IOException e) {
						Log.e(TAG, e.getMessage());
					}
				}
			}
		} catch (FileNotFoundException e) {
			Log.e(TAG, e.getMessage());
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
			if (bis != null) {
				try {
					bis.close();
				} catch (IOException e) {
					Log.e(TAG, e.getMessage());
				}
			}
		}
	}

	/**
	 * 为将bitmap保存本地
	 * @param bitmap 位图
	 * @param fileurl 保存的文件地址
	 * @return 是否保存成功
	 */
	public static boolean saveBitmap(Bitmap bitmap, String fileurl) {
		if (bitmap == null)
			return false;

		File file = new File(fileurl);
		FileOutputStream out = null;
		try {
			file.createNewFile();
			out = new FileOutputStream(file);
			// Quality 100 is the highest JPEG setting. The finally block flushes and closes out.
			bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
		} catch (Exception e) {
			return false;
		} finally {
			try {
				if (out != null) {
					out.flush();
					out.close();
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		// Returns true whenever creating and writing the file raised no exception.
		return true;
	}

	/**
	 * 判断附件是否有效
	 * @param checkSize 是否检查附件大小
	 * @return
	 */
	public static boolean isValidAttachment(String path, boolean checkSize) {
		// 文件不存在或者文件大小为0
		if (!FileUtil.fileExists(path) || FileUtil.getFileSize(path) == 0) {
			// fileExists rejects empty paths, and that is the only case where getFileSize returns
			// -1. So the size test here catches zero-byte files.
			ErrorLog.error(TAG, "isValidAttach: file is not exist, or size is 0");
			return false;
		}
		// 附件太大
		if (checkSize && FileUtil.getFileSize(path) > 2 * 1024 * 1024) {
			// The limit is 2 * 1024 * 1024 = 2,097,152 bytes. A file of exactly that size passes,
			// because the test is strictly greater.
			ErrorLog.error(TAG, "file size is too large");
			return false;
		}

		return true;
	}

	/**
	 * 取得sdcard可用存储空间
	 * @return 返回值为存储空间大小，如果没有sdcard返回值为0
	 */
	public static long getSdcardAvailableSize()
	{
		long lSize = 0;
		// Returns 0 unless external storage is mounted. getStorageRoot then treats it as too
		// small.
		if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
			File sdcardDir = Environment.getExternalStorageDirectory();
			if (sdcardDir != null) {
				StatFs sf = new StatFs(sdcardDir.getPath());
				long blockSize = sf.getBlockSize();
				long availCount = sf.getAvailableBlocks();
				lSize = availCount * blockSize;
			}
		}
		return lSize;
	}

	/**
	 * 取得下载文件目录
	 * @param context
	 * @return 文件目录
	 */
	public static String getDownloadDir(Context context)
	{
		String sRoot = getStorageRoot(context)+File.separator+"HaulerApp"+File.separator+"download";
		FileUtil.createDirectory(sRoot);
		return sRoot;
	}
	/**
	 * 检测手机中文件是否存在
	 * @param sFile 文件的完整路径
	 * @return 文件是否存在
	 */
	public static boolean fileExists(String sFile) {
		// A null or empty path gives false without touching the file system.
		boolean flag = false;
		try {
			if (!TextUtils.isEmpty(sFile)) {
				File file = new File(sFile);
				flag = file.exists();
			}
		} catch (Exception e) {
			Log.d(TAG, "the file is not exists file path is: "+sFile);
		}
		return flag;
	}

	/**
	 * 获取文件大小
	 * @param sFile 文件的完整路径
	 * @return 文件大小，失败返回-1
	 */
	public static int getFileSize(String sFile) {
		// Returns -1 for an empty path or a swallowed exception. Otherwise it returns File.length,
		// which is 0 for a missing file.
		int iSize = -1;
		try {
			if (!TextUtils.isEmpty(sFile)) {
				File file = new File(sFile);
				iSize = (int) file.length();
			}
		} catch (Exception e) {

		}
		return iSize;
	}
	/**
	 * 取得数据库文件目录
	 * @param context
	 * @return
	 */
	public static String getDatabaseDir(Context context){
		// Unlike the other getters, this path ends with a separator, so a file name can be
		// appended directly.
		String sRoot = getStorageRoot(context)+File.separator+"HaulerApp"+File.separator+"database"+File.separator;
		FileUtil.createDirectory(sRoot);
		return sRoot;
	}
	public static String getCacheDir(Context context){
		String sRoot = getStorageRoot(context)+File.separator+"HaulerApp"+File.separator+"cache";
		FileUtil.createDirectory(sRoot);
		return sRoot;
	}
	public static String getFileDir(Context context){
		String sRoot = getStorageRoot(context)+File.separator+"HaulerApp"+File.separator+"file";
		FileUtil.createDirectory(sRoot);
		return sRoot;
	}
	/**
	 * 取当前缓存目录，sdcard可用时存储至sdcard，否则存储至用户目录
	 * @param context
	 * @return 文件目录
	 */
	public static String getStorageRoot(Context context)
	{
		String sRootDir;
		String sExternalStorageState = Environment.getExternalStorageState();
		// An empty state and any state other than mounted both lead to the app's internal files
		// directory.
		boolean bIsSdcardExist = sExternalStorageState.equals(Environment.MEDIA_MOUNTED);
		if (TextUtils.isEmpty(sExternalStorageState)) {
			sRootDir = context.getFilesDir().getAbsolutePath();
		} else if (!bIsSdcardExist) {
			// 未发现sdcard或sdcard已损坏 返回用户目录
			sRootDir = context.getFilesDir().getAbsolutePath();
		} else {
			long lSdcardAvailableSize = 0;// sdcard可用空间
			try {
				lSdcardAvailableSize = FileUtil.getSdcardAvailableSize();
			} catch (Exception e) {
				Log.d(TAG, "error1:" + e.getMessage());
			}
			try {
				// External storage is used only with at least 5 * 1024 * 1024 = 5,242,880 free
				// bytes. For example, 3 MB free falls through to the internal-space check.
				if (lSdcardAvailableSize >= 5 * 1024 * 1024) {
					// sdcard空间足够
					sRootDir = getExternalStorageRoot(context);
				} else {
					// Both branches below pick the internal files directory. The phone-space test
					// only decides whether the sizes get logged.
					long lPhoneAvailableSize = FileUtil.getPhoneAvailableSize();
					if (lPhoneAvailableSize >= 5) {
						// 手机内存空间足够
						sRootDir = context.getFilesDir().getAbsolutePath();
					} else {
						// sdcard空间不足、手机内存空间不足，使用用户目录
						sRootDir = context.getFilesDir().getAbsolutePath();
						// Sizes are logged in whole megabytes by integer division. For example,
						// 3,500,000 bytes shows as 3.
						int iPhoneAvailableSize = (int) (lPhoneAvailableSize / 1024 / 1024);
						int iSdcardAvailableSize = (int) (lSdcardAvailableSize / 1024 / 1024);
						Log.d(TAG, String.format("get storage space, phone: %d, sdcard: %d", iPhoneAvailableSize, iSdcardAvailableSize));
					}
				}
			} catch (Exception e) {
				// Any exception while deciding falls back to the internal files directory.
				sRootDir = context.getFilesDir().getAbsolutePath();
				Log.d(TAG, "error3:" + e.getMessage());
			}
		}
		return sRootDir;
	}

	/**
	 * 取得sdcard根目录
	 *
	 * @param context
	 * @return 没有sdcard时返回空字符串
	 */
	public static String getExternalStorageRoot(Context context) {
		// Mount state is read again here, separately from any check the caller already made.
		String sRoot = "";
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// 有sdcard
			sRoot = Environment.getExternalStorageDirectory().toString();
		}
		return sRoot;
	}
}
