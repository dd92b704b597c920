package com.zennenex.plugin.download;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.zennenex.plugin.util.CacheDirs;

import java.io.File;

/**
 * A download database: a file in CacheDirs' database folder, or in memory when there is no shared
 * storage (as plugin.db, DatabaseHelper).
 */
final class SqlDatabase {
    private final SQLiteDatabase db;

    private SqlDatabase(SQLiteDatabase db) {
        this.db = db;
    }

    static SqlDatabase open(String fileName, String createSql) {
        SQLiteDatabase db;
        if (CacheDirs.isSdCardMounted()) {
            new File(CacheDirs.getDatabaseDir()).mkdirs();
            db = SQLiteDatabase.openOrCreateDatabase(CacheDirs.getDatabaseDir() + fileName, null);
        } else {
            db = SQLiteDatabase.create(null);
        }
        db.execSQL(createSql);
        return new SqlDatabase(db);
    }

    long insert(String table, ContentValues values) {
        return db.insert(table, null, values);
    }

    Cursor rawQuery(String sql, String[] selectionArgs) {
        return db.rawQuery(sql, selectionArgs);
    }

    int update(String table, ContentValues values, String whereClause, String[] whereArgs) {
        return db.update(table, values, whereClause, whereArgs);
    }

    int delete(String table, String whereClause, String[] whereArgs) {
        return db.delete(table, whereClause, whereArgs);
    }
}
