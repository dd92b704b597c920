package com.zalrivio.lib.db;

/** The pay SDK's database file. */
public final class DatabaseConfig {

    private DatabaseConfig() {
    }

    public static String getDatabaseName() {
        return "miriren_pay.db";
    }
}
