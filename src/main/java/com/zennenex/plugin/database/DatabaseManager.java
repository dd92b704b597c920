/*
 * Process-wide holder of the plugin database. The first getInstance call builds the singleton and
 * opens the database through PluginDbHelper, and later calls return that same object. Each DAO
 * getter lazily wraps the handle captured at open time and keeps returning that DAO.
 */
package com.zennenex.plugin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.zennenex.plugin.util.CacheDirs;

import java.io.File;

public final class DatabaseManager {
	private static DatabaseManager INSTANCE = null;
	private SQLiteDatabase database = null;

	private PluginDbHelper dbHelper = null;

	private ConfigDao configDao;

	private AppDao appDao;

	private PluginDao pluginDao;

	private AppPluginDao appPluginDao;

	// 快捷方式
	private ShortcutDao shortcutDao;

	private DatabaseManager() {
	}

	public final static synchronized DatabaseManager getInstance(Context context) {

		// Initialization runs only on the call that creates INSTANCE; if that call passes a null
		// context, no database is opened, and later calls with a context do not open one either.
		if (null == INSTANCE) {
			INSTANCE = new DatabaseManager();
			if (null != context) {
				INSTANCE.initHelper(context);
			}
		}
		return INSTANCE;
	}

	private void initHelper(Context context) {
		try {
			// 数据库文件夹路径
			File dir = new File(CacheDirs.getDatabaseDir());
			// 如果文件夹不存在
			if (!dir.exists()) {
				// 创建文件夹
				dir.mkdirs();
			}
			dbHelper = new PluginDbHelper(context);
			database = dbHelper.getWritableDatabase();
		} catch (Exception ex) {
			ex.printStackTrace();
		}

	}

	private synchronized void clearPluginTable() {
		// 清空plugin表
		database = dbHelper.getWritableDatabase();
		// A null where clause removes every row of the plugin table.
		database.delete("plugin", null, null);
	}

	private synchronized void clearConfigTable() {
		database = dbHelper.getWritableDatabase();
		database.delete("config", null, null);
	}

	private void close() {
		if (database.isOpen()) {
			database.close();
			database = null;
		}
		dbHelper = null;
	}
	
	private SQLiteDatabase getDatabase()
	{
		return database;
	}
	
	public final synchronized ConfigDao getConfigDao()
	{
		if(configDao == null)
		{
			// The DAO keeps the handle it was built with, even if database is later reassigned.
			configDao = new ConfigDao(database);
		}
		return configDao;
	}

	public final synchronized AppDao getAppDao()
	{
		if(appDao == null)
		{
			appDao = new AppDao(database);
		}
		return appDao;
	}

	public final synchronized PluginDao getPluginDao()
	{
		if(pluginDao == null)
		{
			pluginDao = new PluginDao(database);
		}
		return pluginDao;
	}

	public final synchronized AppPluginDao getAppPluginDao()
	{
		if(appPluginDao == null)
		{
			appPluginDao = new AppPluginDao(database);
		}
		return appPluginDao;
	}

	public final synchronized ShortcutDao getShortcutDao()
	{
		if(shortcutDao == null)
		{
			shortcutDao = new ShortcutDao(database);
		}
		return shortcutDao;
	}
	
}
