/*
 * Persists plugin entries in the app_plugin table, keyed by the entry's own id stored in the id
 * column rather than by the _id row key. save looks that id up, then either inserts a full row or
 * rewrites all nine data columns of the matching rows. findById reads one row back into a
 * PluginEntry. Statements run on the handle held by BaseDao, and the schema is built both here and
 * in PluginDbHelper.onCreate.
 */
package com.zennenex.plugin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zennenex.plugin.model.PluginEntry;
import com.zennenex.plugin.util.DebugLog;

/**
 * app_plugin表
 *
 */
public final class AppPluginDao extends BaseDao
{
	/**
	 * ITEM_ID maps to the column named id, which is distinct from _ID, the SQLite row key; saves,
	 * lookups and deletes in this class all match on ITEM_ID.
	 */
	public final static class AppPluginColumns implements BaseColumns
	{
		public final static String TABLE_NAME = "app_plugin";
	
		public final static String ITEM_ID = "id";
		public final static String APP_ID = "app_id";
		public final static String PLUGIN_ID = "plugin_id";
		public final static String TAG = "tag";
		public final static String FORCE_UPDATE = "force_update";
		public final static String DOWN_TYPE = "down_type";
		public final static String IS_START = "is_start";
		public final static String START_TIME = "start_time";
		public final static String END_TIME = "end_time";
		
		public final static String[] PROJECTION = 
		{
			_ID, ITEM_ID, APP_ID, PLUGIN_ID, TAG, FORCE_UPDATE, DOWN_TYPE, IS_START, START_TIME, END_TIME 
		};
	}
	
	public AppPluginDao(SQLiteDatabase db)
	{
		super(db);
	}
	
	@Override
	protected final String getTableName()
	{
		return AppPluginColumns.TABLE_NAME;
	}
	
	/**
	 * Same statement PluginDbHelper.onCreate writes inline for app_plugin, so a column change must
	 * be made in both places. Every column defaults to 0, so a column left out of an insert reads
	 * back as 0.
	 */
	public static String getCreateTableSql()
	{
		final StringBuilder appPluginSql = new StringBuilder();
		appPluginSql.append("CREATE TABLE IF NOT EXISTS ").append(AppPluginColumns.TABLE_NAME).append(" (");
		appPluginSql.append(AppPluginColumns._ID).append(" INTEGER PRIMARY KEY,");
		appPluginSql.append(AppPluginColumns.ITEM_ID).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.APP_ID).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.PLUGIN_ID).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.TAG).append(" INTEGER  DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.FORCE_UPDATE).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.DOWN_TYPE).append(" INTEGER  DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.IS_START).append(" INTEGER DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.START_TIME).append(" BIGINT DEFAULT 0,");
		appPluginSql.append(AppPluginColumns.END_TIME).append(" BIGINT DEFAULT 0");
		appPluginSql.append(");");
		return appPluginSql.toString();
	}
	
	public static String getDropTableSql()
	{
		final StringBuilder appPluginSql = new StringBuilder();
		appPluginSql.append("DROP TABLE IF EXISTS ").append(AppPluginColumns.TABLE_NAME);
		return appPluginSql.toString();
	}
	
	/**
	 * Upserts by entry id: a query on the id column decides between insertRow and updateRows. All
	 * nine columns are put into the values, so an update overwrites every one of them, start_time
	 * and end_time included.
	 */
	public final void save(PluginEntry pluginEntry)
	{
		Cursor cursor = mDb.query(AppPluginColumns.TABLE_NAME, 
				AppPluginColumns.PROJECTION, 
				AppPluginColumns.ITEM_ID + " = ?", 
				new String[]{pluginEntry.getId() + ""}, 
				null, null, null);
		
		ContentValues values = new ContentValues();
		values.put(AppPluginColumns.ITEM_ID, pluginEntry.getId());
		values.put(AppPluginColumns.APP_ID, pluginEntry.getAppId());
		values.put(AppPluginColumns.PLUGIN_ID, pluginEntry.getPluginId());
		values.put(AppPluginColumns.TAG, pluginEntry.getTag());
		values.put(AppPluginColumns.FORCE_UPDATE, pluginEntry.getForceUpdate());
		values.put(AppPluginColumns.DOWN_TYPE, pluginEntry.getDownType());
		values.put(AppPluginColumns.IS_START, pluginEntry.getIsStart());
		values.put(AppPluginColumns.START_TIME, pluginEntry.getStartTime());
		values.put(AppPluginColumns.END_TIME, pluginEntry.getEndTime());
		// The count is taken before close. If several rows share one id, the update branch
		// rewrites all of them, because updateRows uses the same id condition.
		int count = cursor.getCount();
		cursor.close();
		if(count == 0)
		{
			this.insertRow(values);
		}
		else
		{
			// 修改插件信息
			updateRows(values, AppPluginColumns.ITEM_ID + "=?", new String[]{pluginEntry.getId() + ""});
		}
	}
	
	private void deleteById(String id)
	{
		// Removes every row whose id column matches, whatever its _id.
		mDb.delete(AppPluginColumns.TABLE_NAME, AppPluginColumns.ITEM_ID + "=?", new String[]{id});
	}
	
	private PluginEntry findById(String id)
	{
		// Null or blank ids return null without a query.
		if(id == null || id.trim().equals(""))
		{
			return null;
		}
		Cursor cursor = mDb.query(AppPluginColumns.TABLE_NAME, 
				AppPluginColumns.PROJECTION, 
				AppPluginColumns.ITEM_ID + "=?", 
				new String[]{id}, null, null, null);
		// Only the first matching row is mapped, and its _id is not copied into the entry.
		if(cursor.moveToNext())
		{
			PluginEntry entry = new PluginEntry();
			entry.setId(cursor.getInt(cursor.getColumnIndex(AppPluginColumns.ITEM_ID)));
			entry.setAppId(cursor.getInt(cursor.getColumnIndex(AppPluginColumns.APP_ID)));
			entry.setPluginId(cursor.getInt(cursor.getColumnIndex(AppPluginColumns.PLUGIN_ID)));
			// tag is stored as an integer and turned into a string here, so a stored 7 comes back
			// as "7".
			entry.setTag(cursor.getInt(cursor.getColumnIndex(AppPluginColumns.TAG)) + "");
			entry.setForceUpdate(cursor.getInt(cursor.getColumnIndex(AppPluginColumns.FORCE_UPDATE)));
			entry.setDownType(cursor.getInt(cursor.getColumnIndex(AppPluginColumns.DOWN_TYPE)));
			entry.setIsStart(cursor.getInt(cursor.getColumnIndex(AppPluginColumns.IS_START)));
			entry.setStartTime(cursor.getLong(cursor.getColumnIndex(AppPluginColumns.START_TIME)));
			entry.setEndTime(cursor.getLong(cursor.getColumnIndex(AppPluginColumns.END_TIME)));
			cursor.close();
			return entry;
		}
		cursor.close();
		return null;
	}

	private long insertRow(ContentValues values)
	{
		return mDb.insert(AppPluginColumns.TABLE_NAME, null, values);
	}
	
	/**
	 * Exceptions from update are caught and reported as 0 rows, and are printed only when DebugLog
	 * is enabled.
	 */
	private int updateRows(ContentValues values, String whereClause, String[] whereArgs)
	{
		int rowCount = 0;
		try
		{
			rowCount = mDb.update(AppPluginColumns.TABLE_NAME, values, whereClause, whereArgs);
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
	
	private int delete(String whereClause, String[] whereArgs)
	{
		return mDb.delete(AppPluginColumns.TABLE_NAME, whereClause, whereArgs);
	}
	
}
