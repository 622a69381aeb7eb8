/*
 * Stand-in for the preferences-store library's SharedPreferences import (not served by the
 * registry), under the shrunk name its caller uses: moves one key of a legacy SharedPreferences
 * file into a b_2 group under a new key, once.
 */
package i.a.a.c;

import android.content.Context;
import android.content.SharedPreferences;

import i.a.a.b_2;

public class g_2 {
    private final Context context;
    private final String sharedPreferencesName;
    private final String sharedPreferencesKey;
    private final String key;

    public g_2(Context context, String sharedPreferencesName, String sharedPreferencesKey, String key) {
        this.context = context;
        this.sharedPreferencesName = sharedPreferencesName;
        this.sharedPreferencesKey = sharedPreferencesKey;
        this.key = key;
    }

    public void a(b_2 target) {
        SharedPreferences legacy = context.getSharedPreferences(sharedPreferencesName, Context.MODE_PRIVATE);
        if (legacy.contains(sharedPreferencesKey)) {
            target.put(key, legacy.getAll().get(sharedPreferencesKey));
            legacy.edit().remove(sharedPreferencesKey).commit();
        }
    }
}
