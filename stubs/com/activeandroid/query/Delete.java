/*
 * Stand-in for ActiveAndroid's Delete (ActiveAndroid is not served by the registry): from(type)
 * gives the statement; execute() removes the rows matching its where clause, or all rows.
 */
package com.activeandroid.query;

import com.activeandroid.Model;

public final class Delete {
    public From from(Class<? extends Model> type) {
        return new From(type, true);
    }
}
