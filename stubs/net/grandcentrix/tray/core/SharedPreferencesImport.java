/*
 * Stand-in for the preferences-store library's SharedPreferences import (not served by the
 * registry): moves one key of a legacy SharedPreferences file into a TrayPreferences group under a
 * new key, once.
 */
package net.grandcentrix.tray.core;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.TrayPreferences;

public class SharedPreferencesImport {
    private final Context context;
    private final String sharedPreferencesName;
    private final String sharedPreferencesKey;
    private final String key;

    public SharedPreferencesImport(Context context, String sharedPreferencesName, String sharedPreferencesKey, String key) {
        this.context = context;
        this.sharedPreferencesName = sharedPreferencesName;
        this.sharedPreferencesKey = sharedPreferencesKey;
        this.key = key;
    }

    public void migrate(TrayPreferences target) {
        SharedPreferences legacy = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        if (legacy.contains(sharedPreferencesKey)) {
            target.put(key, legacy.getAll().get(sharedPreferencesKey));
            legacy.edit().remove(sharedPreferencesKey).commit();
        }
    }
}
