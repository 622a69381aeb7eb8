/*
 * Stand-in for ActiveAndroid (not served by the registry): initialize opens the app's one SQLite
 * database, "Application.db". A call with a context whose database path differs (a new test's
 * sandbox) closes the old one and opens the new one.
 */
package com.activeandroid;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

public final class ActiveAndroid {
    /**
     * Fixed here; ActiveAndroid reads the name from AA_DB_NAME manifest meta-data, defaulting to
     * Application.db.
     */
    private static final String DATABASE_NAME = "Application.db";
    private static volatile SQLiteDatabase database;

    private ActiveAndroid() {
    }

    public static synchronized void initialize(Context context) {
        String path = context.getDatabasePath(DATABASE_NAME).getPath();
        if (database != null && database.isOpen() && path.equals(database.getPath())) return;
        if (database != null) database.close();
        database = context.openOrCreateDatabase(DATABASE_NAME, Context.MODE_PRIVATE, null);
        TableInfo.forgetTables();
    }

    public static SQLiteDatabase getDatabase() {
        if (database == null) throw new IllegalStateException("ActiveAndroid.initialize was not called");
        return database;
    }
}
