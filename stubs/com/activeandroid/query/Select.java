/*
 * Stand-in for ActiveAndroid's Select (ActiveAndroid is not served by the registry): every column
 * of a Model class's table; from(type) gives the query to narrow and run.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Select {
    public Select all() {
        return this;
    }

    public From from(Class<? extends Model> type) {
        return new From(type, false);
    }
}
