/*
 * Stand-in for ActiveAndroid's From (ActiveAndroid is not served by the registry): a select or
 * delete on one Model class's table. The where clause's arguments are always bound as parameters.
 */
package com.activeandroid.query;

import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.sqlite.SQLiteCursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

import java.util.ArrayList;
import java.util.List;

public final class From {
    private final Class<? extends Model> type;
    private final boolean delete;
    private String where = "";
    private Object[] args = {};

    From(Class<? extends Model> type, boolean delete) {
        this.type = type;
        this.delete = delete;
    }

    public From where(String clause, Object... args) {
        this.where = " WHERE " + clause;
        this.args = TableInfo.args(args);
        return this;
    }

    /** The matching rows as new objects; a delete removes them and returns an empty list. */
    @SuppressWarnings("unchecked")
    public <T extends Model> List<T> execute() {
        SQLiteDatabase db = TableInfo.open(type);
        String table = TableInfo.name(type);
        List<T> rows = new ArrayList<>();
        if (delete) {
            db.execSQL("DELETE FROM " + table + where, args);
            // An empty list here; ActiveAndroid's From.execute returns null after a delete.
            return rows;
        }
        SQLiteDatabase.CursorFactory binder = (database, driver, editTable, query) -> {
            for (int i = 0; i < args.length; i++) DatabaseUtils.bindObjectToProgram(query, i + 1, args[i]);
            return new SQLiteCursor(driver, editTable, query);
        };
        try (Cursor cursor = db.rawQueryWithFactory(binder, "SELECT * FROM " + table + where, null, table)) {
            while (cursor.moveToNext()) rows.add((T) TableInfo.read(type, cursor));
        }
        return rows;
    }
}
