/*
 * Stores payment message records in the p_messages table, each with a control code, method id,
 * amount and the tracker's current play time. The other methods treat rows with code -1 and rows
 * with any other code as two separate streams, each read only while _ign is 0. The summary and
 * batch loaders find the newest unignored row's time, gather matching rows into a count plus the
 * last id read, and return null when nothing qualifies. The matching mark methods then set _ign to
 * 1 on every unignored row of that stream up to a given id, so a caller passes back the id it got
 * from the loader.
 */
package com.miriren.android.frame.sms;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.zalrivio.lib.config.AppConfig;
import com.zalrivio.lib.db.DatabaseHelper;
import com.miriren.android.frame.PaymentPlugin;

public final class SmsData { // message statistics
	private static final String logTag = "SmsData";
	
	public static void saveSmsRecord(int controlCode, int methodId, float amount) {
		DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();
		ContentValues cv = new ContentValues();
		cv.put("_code", controlCode);
		cv.put("_method", methodId);
		cv.put("_amount", amount);
		// The timestamp is play time in seconds from PlayTimeTracker, not wall-clock time.
		cv.put("_t", PlayTimeTracker.getInstance().getPlayedTime());
		db.insert("p_messages", cv);
	}
	
	final static class SmsSummary {
		int count;
		long lastTime, lastId;
	}
	
	static SmsSummary loadUnignoredSummary() {
		DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();

		Cursor cursor;
		
		long playedTime = 0;
		String sel = "SELECT _t FROM p_messages WHERE _code != -1 AND _ign = 0 ORDER BY _id DESC LIMIT 1";
		cursor = db.rawQuery(sel, null);
		if (cursor != null) {
			if (cursor.moveToNext()) playedTime = cursor.getLong(0);
			cursor.close();
		}
		
		SmsSummary s = null;
		
		// A stored time of 0 is treated the same as no rows, so a record saved at play time 0
		// yields a null summary.
		if (playedTime != 0) {
			sel = "SELECT _id FROM p_messages WHERE _code != -1 AND _ign = 0";
			cursor = db.rawQuery(sel, null);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (s == null) s = new SmsSummary();
					++ s.count;
					s.lastTime = playedTime;
					// lastId ends up as the id of the last row the cursor returned, and lastTime
					// is the newest row's time found above.
					s.lastId = cursor.getLong(0);
				}
				cursor.close();
			}
		}
		
		return s;
	}
	
	static void markSmsIgnored(long lastId) {
		DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();
		
		// Covers every unignored non -1 row with id up to lastId.
		String sql = "UPDATE p_messages SET _ign = 1 WHERE _code != -1 AND _ign = 0 AND _id <= " + lastId;
		db.execSQL(sql, null);
	}
	
	final static class SmsBatch {
		long lastTimeSecs, id;
		int count;
		float totalAmount;
	}
	
	static SmsBatch loadSmsBatch(long interval) { // in seconds
		DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();

		// 1. Last playedTime
		long lastTime = 0;
		String sel = "SELECT _t FROM p_messages WHERE _code = -1 AND _ign = 0 ORDER BY _id DESC LIMIT 1";
		Cursor cursor;
		cursor = db.rawQuery(sel, null);
		if (cursor != null) {
			if (cursor.moveToNext()) lastTime = cursor.getLong(0);
			cursor.close();
		}
		
		SmsBatch b = null;
		
		// 2. Count
		if (lastTime != 0) {
			// Only rows inside the window count: with lastTime 500 and interval 60 the range is
			// 440 to 500 inclusive.
			long min = lastTime - interval;
			long max = lastTime;
			sel = "SELECT _id, _amount FROM p_messages WHERE _code = -1 AND _ign = 0 AND _t >= ? AND _t <= ?";
			String[] args = { String.valueOf(min), String.valueOf(max) };
			cursor = db.rawQuery(sel, args);
			if (cursor != null) {
				while (cursor.moveToNext()) {
					if (b == null) b = new SmsBatch();
					b.lastTimeSecs = lastTime;
					// The amounts are summed across every row in the window, so totalAmount is the
					// batch total, not a single message's amount.
					b.totalAmount += cursor.getFloat(1);
					++ b.count;
					b.id = cursor.getLong(0);
				}
				if (b != null && AppConfig.debug) {
					Log.d(logTag, "lastTimeSecs=" + b.lastTimeSecs + ", totalAmount=" + b.totalAmount + ", count=" + b.count + ", id=" + b.id);
				}
				cursor.close();
			}
		}
		
		return b;
	}
	
	static void markBatchIgnored(long id) {
		DatabaseHelper db = PaymentPlugin.getInstance().getDatabase();
		
		// Marks every unignored -1 row up to id, including older rows that fell outside the time
		// window and were never counted.
		String sql = "UPDATE p_messages SET _ign = 1 WHERE _code = -1 AND _ign = 0 AND _id <= " + id;
		db.execSQL(sql, null);
	}

}
