package com.calbedex.v2.odr.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

/**
 * The report queue's database: one table, report_data_table.
 */
class ReportDBHelper extends SQLiteOpenHelper {

	ReportDBHelper(Context context) {
		super(context, "odr_report.db", null, 1);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		db.execSQL("CREATE TABLE IF NOT EXISTS report_data_table (_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ " http_request_head TEXT, http_request_params TEXT, method TEXT, url TEXT, report_count INTEGER)");
	}

	void dropTable(SQLiteDatabase db) {
		db.execSQL("DROP TABLE IF EXISTS report_data_table");
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// version 1 is the only one; ServiceDB.onDbUpgrade moves the rows when the table changes
	}
}
