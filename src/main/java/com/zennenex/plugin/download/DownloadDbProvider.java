package com.zennenex.plugin.download;

/** downloads.db with the downloads table. */
final class DownloadDbProvider implements DatabaseProvider {
    private SqlDatabase database;

    @Override
    public synchronized SqlDatabase getDatabase() {
        if (database == null) {
            database = SqlDatabase.open("downloads.db", "CREATE TABLE IF NOT EXISTS downloads ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, url TEXT, path TEXT, md5 TEXT, file_size BIGINT DEFAULT 0,"
                    + " pkg TEXT, name TEXT, download_type INTEGER DEFAULT 0, adid TEXT, extras TEXT,"
                    + " timestamp BIGINT DEFAULT 0, status INTEGER DEFAULT 0)");
        }
        return database;
    }
}
