/*
 * Stand-in for ActiveAndroid's Update (ActiveAndroid is not served by the registry): set and where
 * clauses on one Model class's table, their arguments bound as parameters, run by execute().
 */
package com.activeandroid.query;

import com.activeandroid.Model;
import com.activeandroid.TableInfo;

public final class Update {
    private final Class<? extends Model> type;
    private String set = "";
    private Object[] setArgs = {};
    private String where = "";
    private Object[] whereArgs = {};

    public Update(Class<? extends Model> type) {
        this.type = type;
    }

    public Update set(String clause, Object... args) {
        this.set = clause;
        this.setArgs = args;
        return this;
    }

    public Update where(String clause, Object... args) {
        this.where = " WHERE " + clause;
        this.whereArgs = args;
        return this;
    }

    public void execute() {
        Object[] args = new Object[setArgs.length + whereArgs.length];
        System.arraycopy(setArgs, 0, args, 0, setArgs.length);
        System.arraycopy(whereArgs, 0, args, setArgs.length, whereArgs.length);
        TableInfo.open(type).execSQL("UPDATE " + TableInfo.name(type) + " SET " + set + where, TableInfo.args(args));
    }
}
