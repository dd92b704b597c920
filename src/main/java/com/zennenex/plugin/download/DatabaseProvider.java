package com.zennenex.plugin.download;

/** The database that holds one of the download tables. */
interface DatabaseProvider {
    SqlDatabase getDatabase();
}
