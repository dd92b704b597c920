package com.zalrivio.lib.db;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteDatabase;

/** The pay SDK's open database, with the calls its stores make. */
public class DatabaseHelper {

    private final SQLiteDatabase db;

    public DatabaseHelper(SQLiteDatabase db) {
        this.db = db;
    }

    public long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    public Cursor rawQuery(String sql, String[] args) {
        return db.rawQuery(sql, args);
    }

    /** Rows of table that match where (null: all). */
    public long count(String table, String where, String[] args) {
        return DatabaseUtils.queryNumEntries(db, table, where, args);
    }

    public void execSQL(String sql, Object[] args) {
        if (args == null) db.execSQL(sql);
        else db.execSQL(sql, args);
    }
}
