/*
 * Keeps configuration records in the config table through the database handle given to the
 * constructor. The static helpers give the statements that create and drop the table. save inserts
 * or updates the row for an appId and tag pair. findAll and findByAppIdAndTag turn rows into
 * ConfigInfo objects through fromCursor, the lookup widening from an exact match to any row of the
 * same app and then to the row stored under appId "0".
 */
package com.zennenex.plugin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zennenex.plugin.model.ConfigInfo;
import com.zennenex.plugin.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class ConfigDao extends BaseDao {
	public ConfigDao(SQLiteDatabase db) {
		super(db);
	}

	// Returns the statement that creates the config table.
	public static String getMaxId() {
		// SQLite fills _id on insert; the two cycle columns default to 0 and the TEXT columns to
		// NULL when an insert omits them.
		return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
				.append(ConfigColumns.TABLE_NAME).append(" (").append("_id")
				.append(" INTEGER PRIMARY KEY,")
				.append(ConfigColumns.COLUMN_APP_ID).append(" TEXT,")
				.append(ConfigColumns.COLUMN_IS_START).append(" TEXT,")
				.append(ConfigColumns.COLUMN_CONFIG_CYCLE)
				.append(" INTEGER DEFAULT 0,")
				.append(ConfigColumns.COLUMN_PLUGIN_CYCLE)
				.append(" INTEGER DEFAULT 0,")
				.append(ConfigColumns.COLUMN_VERSION).append(" TEXT,")
				.append(ConfigColumns.COLUMN_TAG).append(" TEXT,")
				.append(ConfigColumns.COLUMN_TIME).append(" TEXT").append(");")
				.toString();
	}

	// Returns the statement that drops the config table.
	public static String deleteAll() {
		return new StringBuilder().append("DROP TABLE IF EXISTS ")
				.append(ConfigColumns.TABLE_NAME).toString();
	}

	public static final class ConfigColumns implements BaseColumns {
		public static final String TABLE_NAME = "config";
		public static final String COLUMN_APP_ID = "appId";
		public static final String COLUMN_IS_START = "isStart";
		public static final String COLUMN_CONFIG_CYCLE = "configCycle";
		public static final String COLUMN_PLUGIN_CYCLE = "pluginCycle";
		public static final String COLUMN_VERSION = "version";
		public static final String COLUMN_TAG = "tag";
		public static final String COLUMN_TIME = "time";
		/**
		 * Each query selects these columns and fromCursor finds them by name, so a column added to
		 * the table must also be listed here before it can be read back.
		 */
		public static final String[] PROJECTION = new String[] { _ID,
				COLUMN_APP_ID, COLUMN_CONFIG_CYCLE, COLUMN_IS_START,
				COLUMN_PLUGIN_CYCLE, COLUMN_VERSION, COLUMN_TAG, COLUMN_TIME, };
		public static final String SORT_ORDER = _ID + " ASC";
	}

	@Override
	protected String getTableName() {
		return ConfigColumns.TABLE_NAME;
	}

	/**
	 * Inserts when no row has the info's appId and tag, otherwise overwrites every matching row;
	 * for example, saving appId "7" with tag "2" twice leaves one row whose fields and time come
	 * from the second call. A null key becomes the text "null" through the string concatenation.
	 */
	public void save(ConfigInfo info) {
		long time = System.currentTimeMillis();
		Cursor cursor = this.database.query(ConfigColumns.TABLE_NAME,
				ConfigColumns.PROJECTION, ConfigColumns.COLUMN_APP_ID
						+ "=? and " + ConfigColumns.COLUMN_TAG + " = ?",
				new String[] { info.getAppId() + "", info.getTag() + "" }, null, null,
				null);
		ContentValues values = new ContentValues();
		values.put(ConfigColumns.COLUMN_APP_ID, info.getAppId());
		values.put(ConfigColumns.COLUMN_IS_START, info.getIsStart());
		values.put(ConfigColumns.COLUMN_CONFIG_CYCLE, info.getConfigCycle());
		values.put(ConfigColumns.COLUMN_VERSION, info.getVersion());
		values.put(ConfigColumns.COLUMN_TAG, info.getTag());
		values.put(ConfigColumns.COLUMN_PLUGIN_CYCLE, info.getPluginCycle());
		values.put(ConfigColumns.COLUMN_TIME, time);
		// Only the count of the lookup is needed, so the cursor is closed before the write on both
		// branches.
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			insertRow(values);
		} else {
			updateRow(values, ConfigColumns.COLUMN_APP_ID + "=? and "
					+ ConfigColumns.COLUMN_TAG + " = ?", new String[] {
					info.getAppId() + "", info.getTag() + "" });
		}
	}

	/**
	 * Maps every row, with no sort order, through fromCursor. An empty table gives an empty list,
	 * while any exception is printed only when DebugLog is enabled and yields null, so callers
	 * must handle both.
	 */
	public List<ConfigInfo> findAll() {
		try {
			List<ConfigInfo> result = new ArrayList<ConfigInfo>();
			Cursor c = this.database.query(ConfigColumns.TABLE_NAME,
					ConfigColumns.PROJECTION, null, null, null, null, null);
			while (c.moveToNext()) {
				final ConfigInfo info = fromCursor(c);
				result.add(info);
			}
			c.close();
			return result;
		} catch (Exception ex) {
			if (DebugLog.isEnabled()) {
				ex.printStackTrace();
			}
			return null;
		}
	}

	/**
	 * Tries up to three queries, each only if the earlier ones found nothing: appId with tag, then
	 * appId alone, then appId "0"; it returns null when all miss. For appId "5" and tag "3" with
	 * rows (5, 1) and (0, 3), the second query returns the (5, 1) row and the default row is never
	 * read.
	 */
	private ConfigInfo findByAppIdAndTag(String appId, String tag) {
		Cursor c = this.database.query(ConfigColumns.TABLE_NAME,
				ConfigColumns.PROJECTION, ConfigColumns.COLUMN_APP_ID
						+ "=? and " + ConfigColumns.COLUMN_TAG + " = ?",
				new String[] { appId, tag }, null, null, null);
		Cursor defaultCursor = null;
		ConfigInfo config = null;
		if (c != null && c.moveToNext()) {
			config = fromCursor(c);
		}
		if (c != null) {
			c.close();
		}
		// Fall back to any row of the same app
		Cursor appCursor = config == null ? this.database.query(ConfigColumns.TABLE_NAME,
				ConfigColumns.PROJECTION, ConfigColumns.COLUMN_APP_ID
						+ "=? ", new String[] { appId }, null, null, null)
				: null;
		// appCursor is null when the exact match succeeded, so that result is kept.
		if (appCursor != null && appCursor.moveToNext()) {
			config = fromCursor(appCursor);
		}
		if (appCursor != null) {
			appCursor.close();
		}
		// Fall back to the default row stored under appId "0"
		if (config == null) {
			defaultCursor = this.database.query(ConfigColumns.TABLE_NAME,
					ConfigColumns.PROJECTION, ConfigColumns.COLUMN_APP_ID
							+ "=? ", new String[] { "0" }, null, null, null);
		}
		// The default row is taken only when the first cursor was also non-null and the default
		// query returned a row; otherwise config stays null.
		if (c != null && defaultCursor != null && defaultCursor.moveToNext()) {
			config = fromCursor(defaultCursor);
		}
		if (defaultCursor != null) {
			defaultCursor.close();
		}
		return config;
	}

	/**
	 * Returns the new row id, or -1 when SQLiteDatabase.insert fails without throwing; save
	 * ignores it.
	 */
	private long insertRow(ContentValues values) {
		return this.database.insert(getTableName(), null, values);
	}

	private int updateRow(ContentValues values, String selection,
			String[] selectionArgs) {
		return this.database.update(getTableName(), values, selection,
				selectionArgs);
	}

	// Deletes the matching rows and returns their number.
	@SuppressWarnings("unused")
	private int exists(String selection, String[] selectionArgs) {
		// A null selection deletes every row of the table.
		return this.database.delete(getTableName(), selection, selectionArgs);
	}

	/**
	 * Reads the current row by column name, so the cursor must sit on a row with the PROJECTION
	 * columns. The time column is not copied. The TEXT columns isStart, tag and version are read
	 * with getInt, so a stored "1" comes back as 1.
	 */
	private static ConfigInfo fromCursor(Cursor c) {
		final ConfigInfo config = new ConfigInfo();
		config.setAppId(c.getString(c
				.getColumnIndex(ConfigColumns.COLUMN_APP_ID)));
		config.setId(c.getInt(c.getColumnIndex(ConfigColumns._ID)));
		config.setConfigCycle(c.getInt(c
				.getColumnIndex(ConfigColumns.COLUMN_CONFIG_CYCLE)));
		config.setIsStart(c.getInt(c
				.getColumnIndex(ConfigColumns.COLUMN_IS_START)));
		config.setPluginCycle(c.getInt(c
				.getColumnIndex(ConfigColumns.COLUMN_PLUGIN_CYCLE)));
		config.setTag(c.getInt(c.getColumnIndex(ConfigColumns.COLUMN_TAG)));
		config.setVersion(c.getInt(c.getColumnIndex(ConfigColumns.COLUMN_VERSION)));
		return config;
	}
}
