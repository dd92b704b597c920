/*
 * Stores plugin records in the plugin table through the database handle given to the constructor,
 * mapping AppInfo2 fields to columns in toContentValues and back in fromCursor. The two upserts
 * look for a row by a key plus version and then insert or update it. Deletes and lookups go by id,
 * by the pkg column, or by pkg below a given version, and the keyed lookups return null for a
 * blank key or when no row matches.
 */
package com.zennenex.plugin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zennenex.plugin.model.AppInfo2;
import com.zennenex.plugin.util.DebugLog;
import com.zennenex.plugin.util.PluginUtils;

import java.util.ArrayList;
import java.util.List;

public final class PluginDao extends BaseDao {

	public PluginDao(SQLiteDatabase db) {
		super(db);
	}

	// Returns the statement that creates the plugin table.
	public static String getMaxId() {
		// id, version and the numeric flag columns default to 0 and the text columns to NULL;
		// SQLite fills _id on insert.
		return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
				.append(PluginColumns.TABLE_NAME).append(" (").append("_id")
				.append(" INTEGER PRIMARY KEY,")
				.append(PluginColumns.COLUMN_ID).append(" INTEGER DEFAULT 0,")
				.append(PluginColumns.COLUMN_PKG).append(" TEXT,")
				.append(PluginColumns.COLUMN_TITLE).append(" TEXT,")
				.append(PluginColumns.COLUMN_URL).append(" TEXT,")
				.append(PluginColumns.COLUMN_MD5).append(" TEXT,")
				.append(PluginColumns.COLUMN_VERSION)
				.append(" INTEGER DEFAULT 0,")
				.append(PluginColumns.COLUMN_TYPE)
				.append(" INTEGER DEFAULT 0,")
				.append(PluginColumns.COLUMN_DEL_ON_DONE)
				.append(" INTEGER DEFAULT 0,")
				.append(PluginColumns.COLUMN_ORIENTATION)
				.append(" INTEGER DEFAULT 0,")
				.append(PluginColumns.COLUMN_SHORTCUT)
				.append(" INTEGER DEFAULT 0,").append(PluginColumns.COLUMN_ICON)
				.append(" TEXT,").append(PluginColumns.COLUMN_DES)
				.append(" TEXT,").append(PluginColumns.COLUMN_ENTRY)
				.append(" TEXT,").append(PluginColumns.COLUMN_LIB_DIR)
				.append(" TEXT,")
				.append(PluginColumns.COLUMN_IS_START)
				.append(" INTEGER DEFAULT 0,")
				.append(PluginColumns.COLUMN_FULL_SCREEN)
				.append(" INTEGER DEFAULT 0").append(");").toString();
	}

	// Returns the statement that drops the plugin table.
	public static String deleteAll() {
		return new StringBuilder().append("DROP TABLE IF EXISTS ")
				.append(PluginColumns.TABLE_NAME).toString();
	}

	/**
	 * Keeps one row per id and version: inserts when none matches, otherwise overwrites the
	 * matching rows. Saving id 12 version 3 twice leaves one row; saving id 12 version 4
	 * afterwards adds a second row beside it.
	 */
	private void upsertByIdAndVersion(final AppInfo2 appInfo) {
		// The literal column names equal COLUMN_ID and COLUMN_VERSION, so renaming either constant
		// means changing this string and the update selection too.
		Cursor cursor = this.database.query(PluginColumns.TABLE_NAME,
				PluginColumns.PROJECTION, "id = ? and version = ?",
				new String[] { appInfo.getAppId() + "",
						appInfo.getVersionCode() + "" }, null, null, null);
		final ContentValues values = toContentValues(appInfo);
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			insertRow(values);
		} else {
			updateRow(values, "id=? and version = ?", new String[] {
					appInfo.getAppId() + "", appInfo.getVersionCode() + "" });
		}
	}

	/**
	 * Same insert-or-update flow, keyed by pkg and version; pkg is filled from getUrl, so two
	 * infos with the same url and version share one row even when their ids differ.
	 */
	public void upsertByPackage(final AppInfo2 appInfo) {
		Cursor cursor = this.database.query(PluginColumns.TABLE_NAME,
				PluginColumns.PROJECTION,
				PluginColumns.COLUMN_PKG + " = ? and "
						+ PluginColumns.COLUMN_VERSION + " = ?", new String[] {
						appInfo.getUrl() + "", appInfo.getVersionCode() + "" },
				null, null, null);
		final ContentValues values = toContentValues(appInfo);
		int count = cursor.getCount();
		cursor.close();
		if (count == 0) {
			insertRow(values);
		} else {
			// Builds the same "pkg=? and version = ?" selection as the query above, so the update
			// touches the rows that were counted.
			updateRow(values,
					(new StringBuilder(String.valueOf(PluginColumns.COLUMN_PKG)))
							.append("=? and ").append(PluginColumns.COLUMN_VERSION)
							.append(" = ?").toString(), new String[] {
							appInfo.getUrl() + "", appInfo.getVersionCode() + "" });
		}
	}

	public static final class PluginColumns implements BaseColumns {
		public static final String TABLE_NAME = "plugin";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_TITLE = "title";
		public static final String COLUMN_PKG = "pkg";
		public static final String COLUMN_URL = "url";
		public static final String COLUMN_MD5 = "md5";
		public static final String COLUMN_TYPE = "type";
		public static final String COLUMN_DEL_ON_DONE = "del_on_done";
		public static final String COLUMN_ORIENTATION = "orientation";
		public static final String COLUMN_SHORTCUT = "shortcut";
		public static final String COLUMN_ICON = "icon";
		public static final String COLUMN_VERSION = "version";
		public static final String COLUMN_DES = "des";
		public static final String COLUMN_ENTRY = "entry";
		public static final String COLUMN_LIB_DIR = "lib_dir";
		public static final String COLUMN_IS_START = "is_start";
		public static final String COLUMN_FULL_SCREEN = "full_screen";
		/**
		 * fromCursor finds each column by name among these, and getColumnIndex returns -1 for one
		 * left out.
		 */
		public static final String[] PROJECTION = new String[] { _ID,
				COLUMN_ID, COLUMN_TITLE, COLUMN_PKG, COLUMN_URL, COLUMN_MD5,
				COLUMN_VERSION, COLUMN_TYPE, COLUMN_DEL_ON_DONE,
				COLUMN_ORIENTATION, COLUMN_ICON, COLUMN_SHORTCUT, COLUMN_DES,
				COLUMN_ENTRY, COLUMN_LIB_DIR, COLUMN_IS_START,
				COLUMN_FULL_SCREEN };
	}

	@Override
	protected String getTableName() {
		return PluginColumns.TABLE_NAME;
	}

	/**
	 * The field-to-column pairings do not follow the names: getUrl goes to pkg, getIconUrl to url,
	 * getPackageName to md5, getSortOrder to is_start and getFlags to full_screen. fromCursor
	 * reverses each pairing, so changing one side without the other swaps fields on the round
	 * trip. md5 and signature are not written, and _id is left for SQLite to assign.
	 */
	private static ContentValues toContentValues(final AppInfo2 info) {
		final ContentValues values = new ContentValues();
		values.put(PluginColumns.COLUMN_ID, info.getAppId());
		values.put(PluginColumns.COLUMN_TITLE, info.getName());
		values.put(PluginColumns.COLUMN_PKG, info.getUrl());
		values.put(PluginColumns.COLUMN_URL, info.getIconUrl());
		values.put(PluginColumns.COLUMN_MD5, info.getPackageName());
		values.put(PluginColumns.COLUMN_VERSION, info.getVersionCode());
		values.put(PluginColumns.COLUMN_TYPE, info.getBuild());
		values.put(PluginColumns.COLUMN_DES, info.getChannel());
		values.put(PluginColumns.COLUMN_DEL_ON_DONE, info.getLevel());
		values.put(PluginColumns.COLUMN_ORIENTATION, info.getSize());
		values.put(PluginColumns.COLUMN_ICON, info.getPath());
		values.put(PluginColumns.COLUMN_SHORTCUT, info.getPriority());
		values.put(PluginColumns.COLUMN_ENTRY, info.getDescription());
		values.put(PluginColumns.COLUMN_LIB_DIR, info.getLibDir());
		values.put(PluginColumns.COLUMN_IS_START, info.getSortOrder());
		values.put(PluginColumns.COLUMN_FULL_SCREEN, info.getFlags());
		return values;
	}

	/**
	 * Removes every row with the info's id and version, leaving other versions of that id in
	 * place; no match changes nothing.
	 */
	public void deleteByIdAndVersion(final AppInfo2 appInfo) {
		this.database.delete(PluginColumns.TABLE_NAME,
				PluginColumns.COLUMN_ID + "=? and "
						+ PluginColumns.COLUMN_VERSION + " = ?", new String[] {
						appInfo.getAppId() + "", appInfo.getVersionCode() + "" });
	}

	/**
	 * Returns the first row with this id, or null for a blank id or no match; no order is
	 * requested, so with several versions stored the query does not fix which one comes back.
	 */
	public AppInfo2 findById(String pluginId) {
		if (pluginId == null || pluginId.trim().equals("")) {
			return null;
		}
		Cursor c = this.database.query(PluginColumns.TABLE_NAME,
				PluginColumns.PROJECTION, PluginColumns.COLUMN_ID + "=?",
				new String[] { pluginId }, null, null, null);
		AppInfo2 result = null;
		if (c.moveToNext()) {
			result = fromCursor(c);
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	/**
	 * The order clause is appended to the selection text, so the first row holds the highest
	 * version of that pkg; with versions 2, 5 and 3 stored, the version 5 row is returned.
	 */
	public AppInfo2 findLatestByPackage(String packageName) {
		if (packageName == null || packageName.trim().equals("")) {
			return null;
		}
		Cursor c = this.database.query(PluginColumns.TABLE_NAME,
				PluginColumns.PROJECTION, PluginColumns.COLUMN_PKG
						+ "=? order by " + PluginColumns.COLUMN_VERSION
						+ " desc", new String[] { packageName }, null, null,
				null);
		AppInfo2 result = null;
		if (c.moveToNext()) {
			result = fromCursor(c);
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	/**
	 * Returns a row of the pkg with a lower version, or null. The version is written into the SQL
	 * as a number rather than bound, and no order is requested: with versions 1 and 2 stored and 4
	 * passed, the query does not fix which of them comes back.
	 */
	public AppInfo2 findPreviousVersion(String packageName, int version) {
		if (packageName == null || packageName.trim().equals("")) {
			return null;
		}
		Cursor c = this.database.query(PluginColumns.TABLE_NAME,
				PluginColumns.PROJECTION, PluginColumns.COLUMN_PKG
						+ "=? and " + PluginColumns.COLUMN_VERSION + " < "
						+ version, new String[] { packageName }, null, null,
				null);
		AppInfo2 result = null;
		if (c.moveToNext()) {
			result = fromCursor(c);
		}
		if (c != null) {
			c.close();
		}
		return result;
	}

	/**
	 * Rebuilds an AppInfo2 from the current row by reversing toContentValues' pairings, so the
	 * cursor must sit on a row with the PROJECTION columns; the _id key is not copied.
	 */
	private static AppInfo2 fromCursor(final Cursor c) {
		final AppInfo2 info = new AppInfo2();
		info.setAppId(c.getInt(c.getColumnIndex(PluginColumns.COLUMN_ID)));
		info.setName(c.getString(c.getColumnIndex(PluginColumns.COLUMN_TITLE)));
		info.setUrl(c.getString(c.getColumnIndex(PluginColumns.COLUMN_PKG)));
		info.setPackageName(c.getString(c.getColumnIndex(PluginColumns.COLUMN_MD5)));
		info.setIconUrl(c.getString(c.getColumnIndex(PluginColumns.COLUMN_URL)));
		info.setBuild(c.getInt(c.getColumnIndex(PluginColumns.COLUMN_TYPE)));
		info.setVersionCode(c.getInt(c.getColumnIndex(PluginColumns.COLUMN_VERSION)));
		info.setChannel(c.getString(c.getColumnIndex(PluginColumns.COLUMN_DES)));
		info.setDescription(c.getString(c
				.getColumnIndex(PluginColumns.COLUMN_ENTRY)));
		info.setLibDir(c.getString(c
				.getColumnIndex(PluginColumns.COLUMN_LIB_DIR)));
		info.setSortOrder(c.getInt(c
				.getColumnIndex(PluginColumns.COLUMN_IS_START)));
		info.setLevel(c.getInt(c
				.getColumnIndex(PluginColumns.COLUMN_DEL_ON_DONE)));
		info.setSize(c.getInt(c
				.getColumnIndex(PluginColumns.COLUMN_ORIENTATION)));
		info.setPath(c.getString(c.getColumnIndex(PluginColumns.COLUMN_ICON)));
		info.setPriority(c.getInt(c
				.getColumnIndex(PluginColumns.COLUMN_SHORTCUT)));
		// md5 and signature come from two PluginUtils calls on getIconUrl, which was set from the
		// url column above, so these lines must stay after that setter.
		info.setMd5(PluginUtils.getFileNameWithoutExtension(info.getIconUrl()));
		info.setSignature(PluginUtils.getFileName(info.getIconUrl()));
		info.setFlags(c.getInt(c
				.getColumnIndex(PluginColumns.COLUMN_FULL_SCREEN)));
		return info;
	}
	
	/**
	 * Returns the new row id or -1 on failure; the upserts ignore it.
	 */
	private long insertRow(ContentValues values) {
		return this.database.insert(getTableName(), null, values);
	}

	/**
	 * Exceptions are caught, printed only when DebugLog is enabled and reported as 0 rows changed,
	 * the same value as a selection that matched nothing.
	 */
	private int updateRow(ContentValues values, String selection,
			String[] selectionArgs) {
		try {
			return this.database.update(getTableName(), values, selection,
					selectionArgs);
		} catch (Exception ex) {
			if (DebugLog.isEnabled()) {
				ex.printStackTrace();
			}
			return 0;
		}
	}

	// Deletes the matching rows and returns their number.
	@SuppressWarnings("unused")
	private int exists(String selection, String[] selectionArgs) {
		return this.database.delete(getTableName(), selection, selectionArgs);
	}



	/**
	 * Lists every row whose is_start is 0, the column toContentValues fills from getSortOrder; the
	 * list is empty when none match.
	 */
	@SuppressWarnings("unused")
	private List<AppInfo2> findNotStarted() {
		Cursor c = this.database.query(PluginColumns.TABLE_NAME,
				PluginColumns.PROJECTION, PluginColumns.COLUMN_IS_START + "= 0 ", null,
				null, null, null);
		List<AppInfo2> result = new ArrayList<AppInfo2>();

		while (c.moveToNext()) {
			result.add(fromCursor(c));
		}

		if (c != null) {
			c.close();
		}
		return result;
	}
}
