/*
 * Copies a bundled SQLite database from a raw resource into the app's databases folder, then opens
 * it and keeps the handle for closeDatabase. The copy runs only when the file is missing, so an
 * existing file is never overwritten by the bundled one. closeDatabase does nothing while the
 * handle is null, so it is harmless when opening failed or never ran.
 */
package com.quanovik.cczx.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.quanovik.cczx.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class DBManager {
	public static final String DATABASE_NAME = "cczx.db";
	public static final String PACKAGE_NAME = "com.quanovik.cczx";
	public static final String DATABASE_PATH = "/data/data/" + PACKAGE_NAME
			+ "/databases/";
	private Context context;
	private SQLiteDatabase database;
	private String rootDirectory = DATABASE_PATH;

	public DBManager(Context context) {
		this.context = context;
	}

	public void openDatabase() {
		this.database = this.openDatabase(rootDirectory);
	}

	/**
	 * Returns null if creating, copying or opening throws, after printing the cause; a partly
	 * copied file is removed. dirStr only picks the folder to create;
	 * the file path always comes from the constants.
	 */
	private synchronized SQLiteDatabase openDatabase(String dirStr) {
		SQLiteDatabase db = null;
		try {
			String databaseFileName = DATABASE_PATH + DATABASE_NAME;
			File dir = new File(dirStr);
			// 先判断文件夹是否存在数据库的存放文件夹，若不存在，则创建一个
			if (!dir.exists()) {
				// Only the last folder is created and the result is ignored; if it is missing, the
				// FileOutputStream below throws and null is returned.
				dir.mkdir();
			}
			// 判断数据库名cczx.db是否存在（如果cczx.db存在，则肯定也已经拷贝）:如果不存在则通过流，在/data/路径下写入数据库文件cczx.db
			if (!(new File(databaseFileName)).exists()) {
				InputStream is = this.context.getResources().openRawResource(
						R.raw.cczx);
				FileOutputStream fos = new FileOutputStream(databaseFileName);
				try {
					byte[] buf = new byte[2048];// 缓冲区，缓存写入
					int count = 0;
					// read returns -1 at end of stream, which ends the loop.
					while ((count = is.read(buf)) > 0) {
						fos.write(buf, 0, count);
					}
				} catch (IOException e) {
					new File(databaseFileName).delete();
					throw e;
				} finally {
					fos.close();
					is.close();
				}
			}
			db = SQLiteDatabase.openOrCreateDatabase(databaseFileName, null);
			return db;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return db;
	}

	public void closeDatabase() {
		if (this.database != null) {
			this.database.close();
		}
	}
}
