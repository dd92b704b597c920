/*
 * Defines the schema of plugin.db at version 12, with five tables: plugin, config, _app,
 * app_plugin and shortcut. A fresh database gets all five created. On any version change all five
 * are dropped and recreated, so stored rows are discarded. The _app and app_plugin definitions
 * take their names from the DAO column constants; the other three use literal names that code
 * elsewhere, such as DatabaseManager's clear methods, must match.
 */
package com.zennenex.plugin.database;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class PluginDbHelper extends DatabaseHelper
{
	public static final String DB_NAME = "plugin.db";
	
	/**
	 * Compared with the version stored in the database file; changing it makes the next open run
	 * onUpgrade, which wipes every table. Lowering it also runs onUpgrade, since DatabaseHelper
	 * checks only for inequality.
	 */
	private static final int DB_VERSION = 12;
	
	public PluginDbHelper(Context context)
	{
		super(context, DB_NAME, null, DB_VERSION);
	}
	
	/**
	 * Runs inside the transaction DatabaseHelper opens, so if any of the five statements fails,
	 * none of the tables created in this call are kept.
	 */
	@Override
	public final void onCreate(SQLiteDatabase db) 
	{
		// plugin表
		final StringBuilder pluginSql = new StringBuilder();
		
		pluginSql.append("CREATE TABLE IF NOT EXISTS ").append("plugin").append(" (");
        pluginSql.append("_id").append(" INTEGER PRIMARY KEY,");
        // The plain id column is separate from the _id row key, as it is in app_plugin and
        // shortcut.
        pluginSql.append("id").append(" INTEGER DEFAULT 0,");
        pluginSql.append("pkg").append(" TEXT,");
        pluginSql.append("title").append(" TEXT,");
        pluginSql.append("url").append(" TEXT,");
        pluginSql.append("md5").append(" TEXT,");
        pluginSql.append("version").append(" INTEGER DEFAULT 0,");
        pluginSql.append("type").append(" INTEGER DEFAULT 0,");
        pluginSql.append("del_on_done").append(" INTEGER DEFAULT 0,");
        pluginSql.append("orientation").append(" INTEGER DEFAULT 0,");
        pluginSql.append("shortcut").append(" INTEGER DEFAULT 0,");
        pluginSql.append("icon").append(" TEXT,");
        pluginSql.append("des").append(" TEXT,");
        pluginSql.append("entry").append(" TEXT,");
        pluginSql.append("lib_dir").append(" TEXT,");
        pluginSql.append("is_start").append(" INTEGER DEFAULT 0,");
        pluginSql.append("full_screen").append(" INTEGER DEFAULT 0");
        pluginSql.append(");");
		
		// config表
		final StringBuilder configSql = new StringBuilder();
		configSql.append("CREATE TABLE IF NOT EXISTS ").append("config").append(" (");
		configSql.append("_id").append(" INTEGER PRIMARY KEY,");
		configSql.append("appId").append(" TEXT,");
		configSql.append("isStart").append(" TEXT,");
		configSql.append("configCycle").append(" INTEGER DEFAULT 0,");
		configSql.append("pluginCycle").append(" INTEGER DEFAULT 0,");
		configSql.append("version").append(" TEXT,");
		configSql.append("tag").append(" TEXT,");
		configSql.append("time").append(" TEXT");
		configSql.append(");");
		
		// _app表
		final StringBuilder appSql = new StringBuilder();
		// Same statement as AppDao.getCreateTableSql written out again; both must list the same
		// columns for new databases to match what AppDao reads.
		appSql.append("CREATE TABLE IF NOT EXISTS ").append(AppDao.AppColumns.TABLE_NAME).append(" (");
		appSql.append(AppDao.AppColumns._ID).append(" INTEGER PRIMARY KEY,");
		appSql.append(AppDao.AppColumns.APP_ID).append(" TEXT,");
		appSql.append(AppDao.AppColumns.PACKAGE_NAME).append(" TEXT,");
		appSql.append(AppDao.AppColumns.CREATE_TIME).append(" BIGINT,");
		appSql.append(AppDao.AppColumns.VERSION).append(" TEXT,");
		appSql.append(AppDao.AppColumns.CHANNEL).append(" TEXT,");
		appSql.append(AppDao.AppColumns.USER_NEW).append(" BIGINT");
		appSql.append(");");
		
		// app_plugin表
		final StringBuilder appPluginSql = new StringBuilder();
		// Mirrors AppPluginDao.getCreateTableSql column for column, including the DEFAULT 0 on
		// every column that AppPluginDao relies on.
		appPluginSql.append("CREATE TABLE IF NOT EXISTS ").append(AppPluginDao.AppPluginColumns.TABLE_NAME).append(" (");
		appPluginSql.append(AppPluginDao.AppPluginColumns._ID).append(" INTEGER PRIMARY KEY,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.ITEM_ID).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.APP_ID).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.PLUGIN_ID).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.TAG).append(" INTEGER  DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.FORCE_UPDATE).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.DOWN_TYPE).append(" INTEGER  DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.IS_START).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.START_TIME).append(" BIGINT DEFAULT 0,");
		appPluginSql.append(AppPluginDao.AppPluginColumns.END_TIME).append(" BIGINT DEFAULT 0");
		appPluginSql.append(");");
		
		//shortcut表
		final StringBuilder shortcutSql = new StringBuilder();
		shortcutSql.append("CREATE TABLE IF NOT EXISTS ").append("shortcut").append(" (");
		shortcutSql.append("_id").append(" INTEGER PRIMARY KEY,");
		shortcutSql.append("id").append(" INTEGER DEFAULT 0,");
		shortcutSql.append("pid").append(" INTEGER DEFAULT 0,");
		shortcutSql.append("orientation").append(" INTEGER DEFAULT 0,");
		shortcutSql.append("activity").append(" TEXT,");
		shortcutSql.append("action").append(" TEXT,");
		shortcutSql.append("title").append(" TEXT,");
		shortcutSql.append("createTime").append(" BIGINT");
		shortcutSql.append(");");
		
		// 执行sql语句
		db.execSQL(pluginSql.toString());
		db.execSQL(configSql.toString());
		db.execSQL(appSql.toString());
		db.execSQL(appPluginSql.toString());
		db.execSQL(shortcutSql.toString());
	}
	
	/**
	 * Drops all five tables before calling onCreate; without the drops, CREATE TABLE IF NOT EXISTS
	 * would keep each old table with its old columns.
	 */
	@Override
	public final void onUpgrade(SQLiteDatabase db)
	{
		// 删除plugin表
		final StringBuilder pluginSql = new StringBuilder();
		pluginSql.append("DROP TABLE IF EXISTS ").append("plugin");
		// 删除config表
		final StringBuilder configSql = new StringBuilder();
		configSql.append("DROP TABLE IF EXISTS ").append("config");
		// 删除app表
		final StringBuilder appSql = new StringBuilder();
		appSql.append("DROP TABLE IF EXISTS ").append(AppDao.AppColumns.TABLE_NAME);
		// 删除app_plugin表
		final StringBuilder appPluginSql = new StringBuilder();
		appPluginSql.append("DROP TABLE IF EXISTS ").append(AppPluginDao.AppPluginColumns.TABLE_NAME);
		// 删除shortcut表
		final StringBuilder shortcutSql = new StringBuilder();
		shortcutSql.append("DROP TABLE IF EXISTS ").append("shortcut");
		// 执行语句并重新创建表
		db.execSQL(pluginSql.toString());
		db.execSQL(configSql.toString());
		db.execSQL(appSql.toString());
		db.execSQL(appPluginSql.toString());
		db.execSQL(shortcutSql.toString());
		onCreate(db);
	}
	
}
