/*
 * Records shortcuts in the shortcut table through the database handle given to the constructor.
 * insert adds a row on every call without checking for an existing one, so repeated calls store
 * duplicates. fromCursor maps rows back to ShortcutInfo for the lookups by pid, id or activity,
 * which return the first match or null. The count and existence checks go by orientation, and
 * findExpired returns rows whose createTime is older than a fixed age.
 */
package com.zennenex.plugin.database;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.provider.BaseColumns;

import com.zennenex.plugin.model.ShortcutInfo;
import com.zennenex.plugin.util.DebugLog;

import java.util.ArrayList;
import java.util.List;

public final class ShortcutDao extends BaseDao {
	public ShortcutDao(SQLiteDatabase db) {
		super(db);
	}

	// Returns the statement that creates the shortcut table.
	public static String getMaxId() {
		// id, pid and orientation default to 0 and the text columns to NULL; createTime is BIGINT,
		// so millisecond timestamps fit.
		return new StringBuilder().append("CREATE TABLE IF NOT EXISTS ")
				.append(ShortcutColumns.TABLE_NAME).append(" (").append("_id")
				.append(" INTEGER PRIMARY KEY,")
				.append(ShortcutColumns.COLUMN_ID)
				.append(" INTEGER DEFAULT 0,")
				.append(ShortcutColumns.COLUMN_PID)
				.append(" INTEGER DEFAULT 0,")
				.append(ShortcutColumns.COLUMN_ORIENTATION)
				.append(" INTEGER DEFAULT 0,")
				.append(ShortcutColumns.COLUMN_ACTIVITY).append(" TEXT,")
				.append(ShortcutColumns.COLUMN_ACTION).append(" TEXT,")
				.append(ShortcutColumns.COLUMN_TITLE).append(" TEXT,")
				.append(ShortcutColumns.COLUMN_CREATE_TIME).append(" BIGINT")
				.append(");").toString();
	}

	// Returns the statement that drops the shortcut table.
	public static String deleteAll() {
		return new StringBuilder().append("DROP TABLE IF EXISTS ")
				.append(ShortcutColumns.TABLE_NAME).toString();
	}

	public static final class ShortcutColumns implements BaseColumns {
		public static final String TABLE_NAME = "shortcut";
		public static final String COLUMN_ID = "id";
		public static final String COLUMN_PID = "pid";
		public static final String COLUMN_ORIENTATION = "orientation";
		public static final String COLUMN_ACTIVITY = "activity";
		public static final String COLUMN_ACTION = "action";
		public static final String COLUMN_TITLE = "title";
		public static final String COLUMN_CREATE_TIME = "createTime";
		public static final String[] PROJECTION = new String[] { _ID,
				COLUMN_ID, COLUMN_PID, COLUMN_ORIENTATION,COLUMN_ACTIVITY, COLUMN_ACTION, COLUMN_TITLE, COLUMN_CREATE_TIME, };
	}

	@Override
	protected String getTableName() {
		return ShortcutColumns.TABLE_NAME;
	}

	/**
	 * Returns the new row id or -1 on failure; insert ignores it.
	 */
	private long insertRow(ContentValues values) {
		return this.database.insert(getTableName(), null, values);
	}

	/**
	 * Exceptions are caught, printed only when DebugLog is enabled and reported as 0 rows changed.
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
		// A null selection deletes every row.
		return this.database.delete(getTableName(), selection, selectionArgs);
	}

	public void insert(ShortcutInfo shortcutInfo) {
		ContentValues values = new ContentValues();
		values.put(ShortcutColumns.COLUMN_ID, shortcutInfo.getId());
		values.put(ShortcutColumns.COLUMN_PID, shortcutInfo.getPid());
		values.put(ShortcutColumns.COLUMN_ORIENTATION, shortcutInfo.getOrientation());
		values.put(ShortcutColumns.COLUMN_ACTIVITY, shortcutInfo.getActivity());
		values.put(ShortcutColumns.COLUMN_ACTION, shortcutInfo.getAction());
		values.put(ShortcutColumns.COLUMN_TITLE, shortcutInfo.getTitle());
		// createTime is taken from the info, not the clock, so findExpired relies on callers
		// having set it.
		values.put(ShortcutColumns.COLUMN_CREATE_TIME, shortcutInfo.getCreateTime());
		insertRow(values);
	}

	@SuppressWarnings("unused")
	private static ContentValues toContentValues(ShortcutInfo shortcutInfo) {
		ContentValues values = new ContentValues();
		values.put(ShortcutColumns.COLUMN_ID, shortcutInfo.getId());
		values.put(ShortcutColumns.COLUMN_PID, shortcutInfo.getPid());
		values.put(ShortcutColumns.COLUMN_ORIENTATION, shortcutInfo.getOrientation());
		values.put(ShortcutColumns.COLUMN_ACTIVITY, shortcutInfo.getActivity());
		values.put(ShortcutColumns.COLUMN_ACTION, shortcutInfo.getAction());
		values.put(ShortcutColumns.COLUMN_TITLE, shortcutInfo.getTitle());
		values.put(ShortcutColumns.COLUMN_CREATE_TIME, shortcutInfo.getCreateTime());
		return values;
	}

	/**
	 * Matches the id column, not the _id key. The int is passed as text, and SQLite converts it to
	 * a number when comparing with the INTEGER column, so "5" matches 5.
	 */
	public void deleteById(int shortcutId) {
		this.database.delete(ShortcutColumns.TABLE_NAME,
				ShortcutColumns.COLUMN_ID + "=?", new String[] { shortcutId + "" });
	}

	/**
	 * Returns the first shortcut for this pid, or null for a blank argument or no match. No order
	 * is requested, so with several shortcuts for one plugin the query does not fix which one is
	 * returned.
	 */
	public ShortcutInfo findByPid(String pluginInfoId) {
		if (pluginInfoId == null || pluginInfoId.trim().equals("")) {
			return null;
		}
		Cursor c = this.database.query(ShortcutColumns.TABLE_NAME,
				ShortcutColumns.PROJECTION, ShortcutColumns.COLUMN_PID
						+ "=?", new String[] { pluginInfoId },
				null, null, null);
		ShortcutInfo shortcutInfo = null;
		if (c.moveToNext()) {
			shortcutInfo = fromCursor(c);
		}
		if (c != null) {
			c.close();
		}
		return shortcutInfo;
	}

	@SuppressWarnings("unused")
	private ShortcutInfo findById(String pluginInfoId) {
		if (pluginInfoId == null || pluginInfoId.trim().equals("")) {
			return null;
		}
		Cursor c = this.database.query(ShortcutColumns.TABLE_NAME,
				ShortcutColumns.PROJECTION, ShortcutColumns.COLUMN_ID
						+ "=?", new String[] { pluginInfoId },
				null, null, null);
		ShortcutInfo shortcutInfo = null;
		if (c.moveToNext()) {
			shortcutInfo = fromCursor(c);
		}
		if (c != null) {
			c.close();
		}
		return shortcutInfo;
	}

	/**
	 * Matches the activity text exactly, case included, since SQLite compares TEXT with its
	 * default binary collation.
	 */
	public ShortcutInfo findByActivity(String activity) {
		if (activity == null || activity.trim().equals("")) {
			return null;
		}
		Cursor c = this.database.query(ShortcutColumns.TABLE_NAME,
				ShortcutColumns.PROJECTION, ShortcutColumns.COLUMN_ACTIVITY
						+ "=?", new String[] { activity },
				null, null, null);
		ShortcutInfo shortcutInfo = null;
		if (c.moveToNext()) {
			shortcutInfo = fromCursor(c);
		}
		if (c != null) {
			c.close();
		}
		return shortcutInfo;
	}

	/**
	 * Reads the current row by column name, so the cursor must sit on a row with the PROJECTION
	 * columns. _id is not copied, and createTime uses getLong so values beyond the int range
	 * survive.
	 */
	private static ShortcutInfo fromCursor(Cursor c) {
		ShortcutInfo shortcutInfo = new ShortcutInfo();
		shortcutInfo.setId(c.getInt(c.getColumnIndex(ShortcutColumns.COLUMN_ID)));
		shortcutInfo.setPid(c.getInt(c.getColumnIndex(ShortcutColumns.COLUMN_PID)));
		shortcutInfo.setOrientation(c.getInt(c.getColumnIndex(ShortcutColumns.COLUMN_ORIENTATION)));
		shortcutInfo.setActivity(c.getString(c.getColumnIndex(ShortcutColumns.COLUMN_ACTIVITY)));
		shortcutInfo.setAction(c.getString(c.getColumnIndex(ShortcutColumns.COLUMN_ACTION)));
		shortcutInfo.setTitle(c.getString(c.getColumnIndex(ShortcutColumns.COLUMN_TITLE)));
		shortcutInfo.setCreateTime(c.getLong(c.getColumnIndex(ShortcutColumns.COLUMN_CREATE_TIME)));
		return shortcutInfo;
	}

	/**
	 * Counts matching rows through the cursor's count and gives 0 when nothing matches or the
	 * cursor is null.
	 */
	public int countByOrientation(int orientation) {
		int count = 0;
		Cursor c =  this.database.query(ShortcutColumns.TABLE_NAME,
				ShortcutColumns.PROJECTION, ShortcutColumns.COLUMN_ORIENTATION
						+ "=?", new String[] { orientation+"" },
				null, null, null);
		if(c != null){
			count = c.getCount();
			c.close();
		}
		return count;
	}
	
	/**
	 * Returns true only when no row has both values: with a row (orientation 1, id 9), the call
	 * (1, 9) returns false and (2, 9) returns true. A null cursor also gives false.
	 */
	public boolean notExistsByOrientationAndId(int orientation,int id) {
		Cursor c =  this.database.query(ShortcutColumns.TABLE_NAME,
				ShortcutColumns.PROJECTION, ShortcutColumns.COLUMN_ORIENTATION + "=? and "+ShortcutColumns.COLUMN_ID+"=?",
				new String[] { orientation+"",id+"" },
				null, null, null);
		if(c != null && c.getCount() == 0){
			c.close();
			return true;
		}
		if(c != null){
			c.close();
		}
		return false;
	}

	/**
	 * Collects rows whose createTime is below now minus the age, unsorted, or returns an empty
	 * list. At now = 3,000,000,000,000 ms the bound is 2,997,408,000,000, so a row created at
	 * 2,997,000,000,000 qualifies and one at 2,999,000,000,000 does not.
	 */
	public List<ShortcutInfo> findExpired() {
		List<ShortcutInfo> result = new ArrayList<ShortcutInfo>();
		// older than 30 days
		long time = System.currentTimeMillis() - 2592000000L;
		// The bound is passed as text, but against the BIGINT column SQLite compares it as a
		// number.
		Cursor c =  this.database.query(ShortcutColumns.TABLE_NAME,
				ShortcutColumns.PROJECTION, ShortcutColumns.COLUMN_CREATE_TIME
						+ "< ?", new String[] { time+"" },
				null, null, null);
		while(c.moveToNext()){
			result.add(fromCursor(c));
		}
		if(c != null){
			c.close();
		}
		return result;
	}
}
