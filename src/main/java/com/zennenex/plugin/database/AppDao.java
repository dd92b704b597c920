/*
 * Stores and reads rows of the _app table, one row per app id, through the SQLiteDatabase held by
 * BaseDao. save first queries for the app id and then either inserts or updates. Its insert path
 * seeds user_new with 0, and updateLastUsed later overwrites that column with the current time in
 * milliseconds. The find and query methods rebuild AppInfo objects from the seven columns in
 * PROJECTION and close their cursor before returning.
 */
package com.zennenex.plugin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zennenex.plugin.model.AppInfo;
import com.zennenex.plugin.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class AppDao extends BaseDao
{
	/**
	 * The find methods look columns up by name, so reordering PROJECTION does not change what they
	 * read, but every column they read must stay listed in it.
	 */
	public final static class AppColumns implements BaseColumns
	{
		public final static String TABLE_NAME = "_app";
		
		public final static String APP_ID = "appId";
		public final static String PACKAGE_NAME = "package_name";
		public final static String CREATE_TIME = "create_time";
		public final static String VERSION = "version";
		public final static String CHANNEL = "channel";
		public final static String USER_NEW = "user_new";
		
		public final static String ID_SORT_ORDER = _ID + " ASC";
		
		public final static String[] PROJECTION = 
		{
			_ID, APP_ID, PACKAGE_NAME, CREATE_TIME, VERSION, CHANNEL, USER_NEW, 
		};
	}
	
	public AppDao(SQLiteDatabase db)
	{
		super(db);
	}
	
	@Override
	protected final String getTableName()
	{
		return AppColumns.TABLE_NAME;
	}
	
	/**
	 * Builds the same CREATE statement that PluginDbHelper.onCreate writes inline for this table;
	 * IF NOT EXISTS makes it a no-op when the table already exists.
	 */
	public static String getCreateTableSql()
	{
		final StringBuilder appSql = new StringBuilder();
		appSql.append("CREATE TABLE IF NOT EXISTS ").append(AppColumns.TABLE_NAME).append(" (");
		appSql.append(AppColumns._ID).append(" INTEGER PRIMARY KEY,");
		appSql.append(AppColumns.APP_ID).append(" TEXT,");
		appSql.append(AppColumns.PACKAGE_NAME).append(" TEXT,");
		appSql.append(AppColumns.CREATE_TIME).append(" BIGINT,");
		appSql.append(AppColumns.VERSION).append(" TEXT,");
		appSql.append(AppColumns.CHANNEL).append(" TEXT,");
		appSql.append(AppColumns.USER_NEW).append(" BIGINT");
		appSql.append(");");
		return appSql.toString();
	}
	
	public static String getDropTableSql()
	{
		final StringBuilder appSql = new StringBuilder();
		appSql.append("DROP TABLE IF EXISTS ").append(AppColumns.TABLE_NAME);
		return appSql.toString();
	}
	
	/**
	 * Upserts by app id: the lookup's row count picks insert or update. The where argument is the
	 * text form of getAppId(), compared against the TEXT appId column.
	 */
	public final void save(AppInfo appInfo)
	{
		Cursor cursor = mDb.query(AppColumns.TABLE_NAME, 
				AppColumns.PROJECTION, 
				AppColumns.APP_ID + " = ?", 
				new String[]{appInfo.getAppId() + ""}, 
				null, null, null);
		ContentValues values = new ContentValues();
		values.put(AppColumns.APP_ID, appInfo.getAppId());
		values.put(AppColumns.PACKAGE_NAME, appInfo.getPackageName());
		values.put(AppColumns.CREATE_TIME, appInfo.getCreateTime());
		values.put(AppColumns.VERSION, appInfo.getVersion());
		values.put(AppColumns.CHANNEL, appInfo.getChannel());
		// The count is read before the cursor is closed, because a closed cursor can no longer be
		// queried.
		int count = cursor.getCount();
		cursor.close();
		if(count == 0)
		{
			// user_new is written only on insert, so a later update keeps whatever updateLastUsed
			// stored; a row holding 5000 still holds 5000 after save runs again for the same app
			// id.
			values.put(AppColumns.USER_NEW, 0);
			this.insertRow(values);
		}
		else
		{
			// 修改应用信息
			updateRows(values, AppColumns.APP_ID + "=?", new String[]{appInfo.getAppId() + ""});
		}
	}
	
	/**
	 * 根据packageName判断数据库是否有这条数据
	 * @param packageName
	 * @return
	 */
	private boolean existsByPackageName(String packageName)
	{
		if(packageName == null || packageName.equals(""))
		{
			return false;
		}
		// Any number of rows with this package name counts as present.
		Cursor cursor = mDb.query(AppColumns.TABLE_NAME, 
				AppColumns.PROJECTION, 
				AppColumns.PACKAGE_NAME + "=?", 
				new String[]{packageName}, 
				null, null, null);
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.close();
			return true;
		}
		return false;
	}
	
	/**
	 * 根据appId判断数据库是否有这条数据
	 * @param appId
	 * @return
	 */
	private boolean existsByAppId(String appId)
	{
		// appId must not be null, since equals is called on it before any query; "0" counts as
		// present without touching the database.
		if(appId.equals("0"))
		{
			return true;
		}
		Cursor cursor = mDb.query(AppColumns.TABLE_NAME, 
				AppColumns.PROJECTION, 
				AppColumns.APP_ID + "=?", 
				new String[]{appId}, 
				null, null, null);
		
		if(cursor != null && cursor.getCount() > 0)
		{
			cursor.close();
			return true;
		}
		return false;
	}
	
	public final void deleteByPackageName(String packageName)
	{
		mDb.delete(AppColumns.TABLE_NAME, 
				AppColumns.PACKAGE_NAME + "=?", 
				new String[]{packageName});
	}
	
	/**
	 * Writes the current time in milliseconds into user_new for every row with this app id; no row
	 * is created when none matches.
	 */
	public final void updateLastUsed(String appId)
	{
		ContentValues values = new ContentValues();
		values.put(AppColumns.USER_NEW, System.currentTimeMillis());
		mDb.update(AppColumns.TABLE_NAME, values, AppColumns.APP_ID + "=?", 
				new String[]{appId});
	}
	
	/**
	 * Reads every row with no filter and no sort order, so list order is whatever SQLite returns;
	 * an empty table gives an empty list, not null.
	 */
	public final List<AppInfo> findAll()
	{
		List<AppInfo> list = new ArrayList<AppInfo>();
		Cursor cursor = mDb.query(AppColumns.TABLE_NAME, 
				AppColumns.PROJECTION, 
				null, null, null, null, null);
		while (cursor.moveToNext())
		{
			int ID = cursor.getInt(cursor.getColumnIndex(AppColumns._ID));
			String APP_ID = cursor.getString(cursor.getColumnIndex(AppColumns.APP_ID));
			String PACKAGE_NAME = cursor.getString(cursor.getColumnIndex(AppColumns.PACKAGE_NAME));
			long CREATE_TIME = cursor.getLong(cursor.getColumnIndex(AppColumns.CREATE_TIME));
			String VERSION = cursor.getString(cursor.getColumnIndex(AppColumns.VERSION));
			String CHANNEL = cursor.getString(cursor.getColumnIndex(AppColumns.CHANNEL));
			long USER_NEW = cursor.getLong(cursor.getColumnIndex(AppColumns.USER_NEW));
			AppInfo info = new AppInfo(ID, APP_ID, PACKAGE_NAME, CREATE_TIME, VERSION, CHANNEL, USER_NEW);
			list.add(info);
		}
		cursor.close();
		return list;
	}
	
	private AppInfo queryByAppId(String appId)
	{
		if(appId == null || appId.trim().equals(""))
		{
			return null;
		}
		// For app id "0", a placeholder AppInfo with id 0, empty strings and zero times is
		// returned without a query.
		if(appId.equals("0"))
		{
			return new AppInfo(0, "0", "", 0L, "", "", 0L);
		}
		Cursor cursor = mDb.query(AppColumns.TABLE_NAME, 
				AppColumns.PROJECTION, 
				AppColumns.APP_ID + "=?", 
				new String[]{appId}, null, null, null);
		// Only the first matching row is mapped when several share an app id; no match gives null.
		if(cursor.moveToNext())
		{
			int ID = cursor.getInt(cursor.getColumnIndex(AppColumns._ID));
			String APP_ID = cursor.getString(cursor.getColumnIndex(AppColumns.APP_ID));
			String PACKAGE_NAME = cursor.getString(cursor.getColumnIndex(AppColumns.PACKAGE_NAME));
			long CREATE_TIME = cursor.getLong(cursor.getColumnIndex(AppColumns.CREATE_TIME));
			String VERSION = cursor.getString(cursor.getColumnIndex(AppColumns.VERSION));
			String CHANNEL = cursor.getString(cursor.getColumnIndex(AppColumns.CHANNEL));
			long USER_NEW = cursor.getLong(cursor.getColumnIndex(AppColumns.USER_NEW));
			AppInfo info = new AppInfo(ID, APP_ID, PACKAGE_NAME, CREATE_TIME, VERSION, CHANNEL, USER_NEW);
			cursor.close();
			return info;
		}
		cursor.close();
		return null;
	}
	
	/**
	 * Null or blank names give null without a query, as does a name with no row; if several rows
	 * share the name only the first returned is used.
	 */
	public final AppInfo findByPackageName(String packageName)
	{
		if(packageName == null || packageName.trim().equals(""))
		{
			return null;
		}
		Cursor cursor = mDb.query(AppColumns.TABLE_NAME, 
				AppColumns.PROJECTION, 
				AppColumns.PACKAGE_NAME + "=?", 
				new String[]{packageName}, null, null, null);
		if(cursor.moveToNext())
		{
			int ID = cursor.getInt(cursor.getColumnIndex(AppColumns._ID));
			String APP_ID = cursor.getString(cursor.getColumnIndex(AppColumns.APP_ID));
			String PACKAGE_NAME = cursor.getString(cursor.getColumnIndex(AppColumns.PACKAGE_NAME));
			long CREATE_TIME = cursor.getLong(cursor.getColumnIndex(AppColumns.CREATE_TIME));
			String VERSION = cursor.getString(cursor.getColumnIndex(AppColumns.VERSION));
			String CHANNEL = cursor.getString(cursor.getColumnIndex(AppColumns.CHANNEL));
			long USER_NEW = cursor.getLong(cursor.getColumnIndex(AppColumns.USER_NEW));
			AppInfo info = new AppInfo(ID, APP_ID, PACKAGE_NAME, CREATE_TIME, VERSION, CHANNEL, USER_NEW);
			cursor.close();
			return info;
		}
		cursor.close();
		return null;
	}

	private long insertRow(ContentValues values)
	{
		return mDb.insert(AppColumns.TABLE_NAME, null, values);
	}
	
	/**
	 * Update failures are caught and reported as 0 rows, with a stack trace only when DebugLog is
	 * enabled, so save cannot tell a failed update from one that matched nothing.
	 */
	private int updateRows(ContentValues values, String whereClause, String[] whereArgs)
	{
		int rowCount = 0;
		try
		{
			rowCount = mDb.update(AppColumns.TABLE_NAME, values, whereClause, whereArgs);
		}
		catch(Exception ex)
		{
			if(DebugLog.isEnabled())
			{
				ex.printStackTrace();
			}
		}
		return rowCount;
	}
	
	/**
	 * The caller supplies the where clause; a null whereClause deletes every row of _app.
	 */
	public final int delete(String whereClause, String[] whereArgs)
	{
		return mDb.delete(AppColumns.TABLE_NAME, whereClause, whereArgs);
	}
}
