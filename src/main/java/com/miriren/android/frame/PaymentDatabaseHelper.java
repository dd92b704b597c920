package com.miriren.android.frame;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.zalrivio.lib.db.DatabaseConfig;
import com.zalrivio.lib.db.DatabaseHelper;

/**
 * The cashier's database: paid amounts (limits), orders still to be created on the server, items
 * owned on this device, and SMS payment records.
 */
final class PaymentDatabaseHelper extends SQLiteOpenHelper {

    PaymentDatabaseHelper(Context context) {
        super(context, DatabaseConfig.getDatabaseName(), null, 1);
    }

    DatabaseHelper open() {
        return new DatabaseHelper(getWritableDatabase());
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE p_paid_records (_date TEXT, _method INTEGER, _amount_paid REAL)");
        db.execSQL("CREATE TABLE p_orders_to_c (_id INTEGER PRIMARY KEY AUTOINCREMENT, method TEXT, type TEXT, price TEXT, extras TEXT)");
        db.execSQL("CREATE TABLE p_items_pd (_identifier TEXT, _deid TEXT)");
        db.execSQL("CREATE TABLE p_messages (_id INTEGER PRIMARY KEY AUTOINCREMENT, _code INTEGER, _method INTEGER, _amount REAL, _t INTEGER, _ign INTEGER DEFAULT 0)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }
}
