package com.zennenex.plugin.download;

/** download_tasks.db with the download_tasks table (the chunks of each download). */
final class TaskDbProvider implements DatabaseProvider {
    private SqlDatabase database;

    @Override
    public synchronized SqlDatabase getDatabase() {
        if (database == null) {
            database = SqlDatabase.open("download_tasks.db", "CREATE TABLE IF NOT EXISTS download_tasks ("
                    + "_id INTEGER PRIMARY KEY AUTOINCREMENT, download_id BIGINT, range_start BIGINT DEFAULT 0,"
                    + " range_end BIGINT DEFAULT 0, downloaded BIGINT DEFAULT 0, time_consume BIGINT DEFAULT 0,"
                    + " file_size BIGINT DEFAULT 0, state INTEGER DEFAULT 0, timestamp BIGINT DEFAULT 0, url TEXT,"
                    + " retry_times INTEGER DEFAULT 0)");
        }
        return database;
    }
}
