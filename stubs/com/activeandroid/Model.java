/*
 * Stand-in for ActiveAndroid's Model (ActiveAndroid is not served by the registry): a row of the
 * table named by the subclass's @Table. save() inserts the row (and keeps its Id) or, once it has
 * an Id, updates it. Loaded rows are built through the subclass's no-argument constructor.
 */
package com.activeandroid;

import android.database.sqlite.SQLiteDatabase;

public abstract class Model {
    Long id;

    /** The row's Id, or null while the object is not saved. */
    public final Long getAAId() {
        return id;
    }

    public final Long save() {
        SQLiteDatabase db = TableInfo.open(getClass());
        String table = TableInfo.name(getClass());
        if (id == null) {
            // Throws on failure; ActiveAndroid's save calls insert, which returns -1 instead.
            id = db.insertOrThrow(table, null, TableInfo.values(this));
        } else {
            db.update(table, TableInfo.values(this), "Id = ?", new String[]{id.toString()});
        }
        return id;
    }
}
