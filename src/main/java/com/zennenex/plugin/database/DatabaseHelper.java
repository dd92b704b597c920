/*
 * Opens, creates and versions a SQLite database. The file goes under CacheDirs' database directory
 * when the SD card is mounted; otherwise an in-memory database is used. getWritableDatabase caches
 * one open handle. On first open or on a version mismatch it runs the subclass's onCreate or
 * onUpgrade in a single transaction and then records the new version. While a database is being
 * opened, the initializing flag turns reentrant calls into an IllegalStateException, and every
 * entry point is synchronized on the helper.
 */
package com.zennenex.plugin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.util.Log;

import com.zennenex.plugin.util.CacheDirs;

import java.io.File;

public abstract class DatabaseHelper {
	private static final String TAG = "d";

	private final Context context;

	private final String name;

	private final SQLiteDatabase.CursorFactory factory;

	private final int version;

	private SQLiteDatabase database = null;

	private boolean initializing = false;

	public DatabaseHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version) {
		this.context = context;
		this.name = name;
		this.factory = factory;
		this.version = version;
	}

	public abstract void onCreate(SQLiteDatabase db);

	public abstract void onUpgrade(SQLiteDatabase db);

	private static void noop() {
	}

	public final synchronized SQLiteDatabase getWritableDatabase() {
		// A cached handle is reused only while it is open and writable.
		if (database != null && database.isOpen() && !database.isReadOnly()) {
			return database;
		}

		if (initializing) {
			throw new IllegalStateException("getWritableDatabase called recursively");
		}

		boolean succeeded = false;
		SQLiteDatabase db = null;
		try {
			initializing = true;
			if (name == null) {
				db = SQLiteDatabase.create(null);
			} else {
				if (CacheDirs.isSdCardMounted()) {
					db = SQLiteDatabase.openOrCreateDatabase(getDatabaseFile(name).getPath(), factory);
				} else {
					// Without a mounted SD card the named database is opened in memory, so its
					// contents last only as long as this handle.
					db = SQLiteDatabase.create(null);
				}
			}
			int version = db.getVersion();
			// Any difference triggers work: stored version 0 runs onCreate, and any other value,
			// higher or lower, runs onUpgrade. For example, stored 11 against 12 runs onUpgrade
			// and then sets 12. If either throws, endTransaction rolls back and the version stays
			// as it was.
			if (version != this.version) {
				db.beginTransaction();
				try {
					if (version == 0) {
						onCreate(db);
					} else {
						int newVersion = this.version;
						onUpgrade(db);
					}
					db.setVersion(this.version);
					db.setTransactionSuccessful();
				} finally {
					db.endTransaction();
				}
			}
			// 如果打开或创建表不成功会抛出异常，不会执行顺序下去
			succeeded = true;

		} finally {
			initializing = false;
			// On failure the half-opened handle is closed and the exception propagates, leaving
			// the cached handle untouched.
			if (!succeeded) {
				if (db != null) {
					db.close();
				}
			}
		}
		// The previous cached handle is closed before it is replaced, and errors while closing it
		// are ignored.
		if (this.database != null) {
			try {
				this.database.close();
			} catch (Exception ex) {
			}
		}
		this.database = db;
		return db;
	}

	private synchronized SQLiteDatabase getReadableDatabase() {
		if (database != null && database.isOpen()) {
			return database;
		}
		if (initializing) {
			throw new IllegalStateException("getReadableDatabase called recursively");
		}
		try {
			return getWritableDatabase();
		} catch (SQLiteException e) {
			// An unnamed database has no file to reopen read-only, so the writable failure is
			// rethrown.
			if (name == null) {
				throw e; // Can't open a temp database read-only!
			}
			Log.e(TAG, "Couldn't open " + name + " for writing (will try read-only):", e);
		}
		SQLiteDatabase db = null;
		try {
			initializing = true;
			String path = getDatabaseFile(name).getPath();
			db = SQLiteDatabase.openDatabase(path, factory, SQLiteDatabase.OPEN_READONLY);
			// A read-only handle cannot be migrated, so a version mismatch is an error.
			if (db.getVersion() != version) {
				throw new SQLiteException("Can't upgrade read-only database from version " + db.getVersion() + " to " + version + ": " + path);
			}
			Log.w(TAG, "Opened " + name + " in read-only mode");
			database = db;
			return database;
		} finally {
			initializing = false;
			// Closes the read-only handle only when it was not stored as the cached one.
			if (db != null && db != database) {
				db.close();
			}
		}
	}

	private synchronized void close() {
		if (initializing) {
			throw new IllegalStateException("Closed during initialization");
		}
		if (database != null && database.isOpen()) {
			database.close();
			database = null;
		}
	}

	/**
	 * The name is appended to the directory path as is, so that path must end with a separator for
	 * the file to land inside the directory.
	 */
	private static File getDatabaseFile(String filename) {
		// 获取数据库文件夹
		String parentPath = CacheDirs.getDatabaseDir();
		// 转换为文件
		File parents = new File(parentPath);
		// 如果不存在文件夹
		if (!parents.exists()) {
			// 创建文件夹
			parents.mkdirs();
		}
		// 返回新文件
		return new File(parentPath + filename);
	}

}
