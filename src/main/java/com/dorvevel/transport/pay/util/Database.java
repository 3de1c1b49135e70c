/*
 * Keeps the gesture password as a SHA-1 digest in one file and answers isPatternSet, verifyPattern
 * and savePattern against that file. The constructor sets the file location in static fields and
 * takes patternSet from whether the file has content. savePattern overwrites the file and sets the
 * flag.
 */
package com.dorvevel.transport.pay.util;

import android.content.Context;

import com.dorvevel.transport.util.UserUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

// 手势密码的存储：UserUtils.getLockFilePath下的gesture.key文件中保存手势的SHA-1摘要
public class Database {
	public static Database instance;
	static Context context;
	static File lockFile;
	// 是否已保存了手势密码
	static final AtomicBoolean patternSet = new AtomicBoolean(false);

	Database(Context ctx) {
		context = ctx;
		File dir = new File(UserUtils.getLockFilePath(ctx));
		dir.mkdirs();
		lockFile = new File(dir, "gesture.key");
		// A missing file and an empty file both report length 0, so either one counts as having no
		// pattern.
		patternSet.set(lockFile.length() > 0);
	}

	private static byte[] toHash(List<Cell> pattern) {
		byte[] bytes = new byte[pattern.size()];
		for (int i = 0; i < bytes.length; i++) {
			// Each cell becomes its index from 0 to 8; for example, row 1 column 2 gives byte 5.
			// The digest therefore depends on both the cells and their order.
			bytes[i] = (byte) (pattern.get(i).row * 3 + pattern.get(i).column);
		}
		try {
			return MessageDigest.getInstance("SHA-1").digest(bytes);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}

	public boolean isPatternSet() {
		return patternSet.get();
	}

	// 还没有保存手势密码时任何手势都通过（同系统的LockPatternUtils）
	public boolean verifyPattern(List<Cell> pattern) {
		if (!patternSet.get()) {
			return true;
		}
		try {
			RandomAccessFile file = new RandomAccessFile(lockFile, "r");
			// The whole file is compared with the 20-byte digest, so a file of any other length
			// never matches.
			byte[] stored = new byte[(int) file.length()];
			file.readFully(stored);
			file.close();
			return Arrays.equals(stored, toHash(pattern));
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}

	public boolean savePattern(List<Cell> pattern) {
		try {
			FileOutputStream out = new FileOutputStream(lockFile);
			out.write(toHash(pattern));
			out.close();
			patternSet.set(true);
			return true;
		} catch (IOException e) {
			e.printStackTrace();
			return false;
		}
	}
}
