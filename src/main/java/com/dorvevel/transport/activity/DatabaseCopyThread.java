/*
 * Background thread that makes the installed dywl.db match the copy bundled in assets. If the
 * database path passes FileUtil.isValidAttachment, the MD5 of the installed file and of the asset
 * are compared, and the asset is copied over on a mismatch. Otherwise it is copied
 * unconditionally. I/O errors are printed and end the thread.
 */
package com.dorvevel.transport.activity;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import com.dorvevel.transport.util.FileUtil;

/**
 * 更新数据库
 */
public class DatabaseCopyThread extends Thread
{
	final Welcome welcome;
	public DatabaseCopyThread(Welcome welcomeActivity)
	{
		this.welcome = welcomeActivity;
	}

	@Override
	public void run()
	{
		try
		{
			String dbPath = FileUtil.getDatabaseDir(welcome) + "dywl.db";
			if (FileUtil.isValidAttachment(dbPath, false))
			{
				String oldMd5 = FileUtil.computeMd5(new FileInputStream(dbPath));
				String newMd5 = FileUtil.computeMd5(welcome.getAssets().open("dywl.db"));
				if (!oldMd5.equals(newMd5))
				{// md5不匹配，需要重新拷贝
					welcome.copyDatabase(dbPath);
				}
			}
			else
			{
				// 文件不存在
				welcome.copyDatabase(dbPath);
			}
		}
		catch (FileNotFoundException e)
		{
			e.printStackTrace();
		}
		catch (IOException e)
		{
			e.printStackTrace();
		}
	}
}
