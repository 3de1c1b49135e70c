package com.dorvevel.transport.data;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.dorvevel.transport.util.FileUtil;

import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * 从assets目录下加载数据库
 */
public class AssetDatabaseHelper {
	private static AssetDatabaseHelper instance = null;
	private Context context;
	public static String dbPath = null;
	private SQLiteDatabase database;

	public AssetDatabaseHelper(Context context) {
		super();
		this.context = context;
		// dbPath is static, so every new instance resets it for all users of the class.
		dbPath = FileUtil.getDatabaseDir(context);
	}
	private final int bufferSize = 400000;

	/**
	 * 若数据库文件不存在，先从assets目录复制，然后打开数据库
	 * 
	 * @param dbfile
	 *            数据库的完整路径
	 * @return 打开失败时为null
	 */
	private SQLiteDatabase openDatabase(String dbfile) {
		SQLiteDatabase database = null;
		try {
			// The asset is copied only when FileUtil.isValidAttachment rejects the target path. A
			// database already on disk is opened as is.
			if (!FileUtil.isValidAttachment(dbfile, false)) {
				InputStream is = context.getAssets().open("dywl.db");
				FileOutputStream fos = new FileOutputStream(dbfile);
				byte[] buffer = new byte[bufferSize];
				int count = 0;
				// read returns -1 at end of stream, so the > 0 test stops there. Only the bytes
				// actually read are written.
				while ((count = is.read(buffer)) > 0) {
					fos.write(buffer, 0, count);
				}
				fos.close();
				is.close();
			}
			database = SQLiteDatabase.openOrCreateDatabase(dbfile, null);
		} catch (FileNotFoundException e) {
			Log.e("Database", "File not found");
			e.printStackTrace();
		} catch (IOException e) {
			Log.e("Database", "IO exception");
			e.printStackTrace();
		}
		// null when the copy or the open threw an IOException.
		return database;
	}

	/**
	 * 单例模式，用户调用该方法返回唯一实例
	 * 
	 * @param context
	 *            上下文
	 * @return
	 */
	public static AssetDatabaseHelper getInstance(Context context) {
		// Only the first context is kept; later calls ignore their argument.
		if (instance == null) {
			instance = new AssetDatabaseHelper(context);
		}
		return instance;
	}

	public SQLiteDatabase open() {
		// dbPath is joined to the file name with no separator added, so it must end with one.
		// The open handle is kept and handed out again until close() closes it.
		if (database == null || !database.isOpen()) {
			database = openDatabase(dbPath + "dywl.db");
		}
		return database;
	}

	public void close() {
		database.close();
	}
}
