/*
 * Stand-in for the preferences-store library's module class (not served by the registry). It
 * keeps one named, versioned group of values in the app's SharedPreferences file "tray_<name>":
 * put(key, value) saves, getString(key, default) and the other getters read, onCreate(version)
 * runs once when the group is first created, and migrate(imports) copies values from another
 * store.
 */
package net.grandcentrix.tray;

import android.content.Context;
import android.content.SharedPreferences;

import net.grandcentrix.tray.core.SharedPreferencesImport;

public class TrayPreferences {
    private static final String VERSION_KEY = "__version";
    private final Context context;
    private final SharedPreferences store;

    public TrayPreferences(Context context, String name, int version) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.store = this.context.getSharedPreferences("tray_" + name, Context.MODE_PRIVATE);
        // A later version number is ignored in this stub, so no upgrade or downgrade step runs,
        // unlike Tray, which calls onUpgrade or onDowngrade when the stored version differs.
        if (store.getInt(VERSION_KEY, 0) == 0) {
            store.edit().putInt(VERSION_KEY, version).commit();
            onCreate(version);
        }
    }

    /** Called once, when the group is created for the first time. */
    protected void onCreate(int initialVersion) {
    }

    protected Context getContext() {
        return context;
    }

    public void migrate(SharedPreferencesImport... imports) {
        for (SharedPreferencesImport item : imports) {
            item.migrate(this);
        }
    }

    public boolean put(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean put(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    public boolean put(String key, int value) {
        return store.edit().putInt(key, value).commit();
    }

    public boolean put(String key, long value) {
        return store.edit().putLong(key, value).commit();
    }

    public boolean put(String key, float value) {
        return store.edit().putFloat(key, value).commit();
    }

    public String getString(String key, String defaultValue) {
        Object value = store.getAll().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        Object value = store.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public int getInt(String key, int defaultValue) {
        Object value = store.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).intValue();
        }
        try {
            return value == null ? defaultValue : Integer.parseInt(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public long getLong(String key, long defaultValue) {
        Object value = store.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        try {
            return value == null ? defaultValue : Long.parseLong(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public float getFloat(String key, float defaultValue) {
        Object value = store.getAll().get(key);
        if (value instanceof Number) {
            return ((Number) value).floatValue();
        }
        try {
            return value == null ? defaultValue : Float.parseFloat(String.valueOf(value));
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    /** Writes a value of any stored type; used by imports. */
    public void put(String key, Object value) {
        SharedPreferences.Editor editor = store.edit();
        if (value instanceof Boolean) {
            editor.putBoolean(key, (Boolean) value);
        } else if (value instanceof Integer) {
            editor.putInt(key, (Integer) value);
        } else if (value instanceof Long) {
            editor.putLong(key, (Long) value);
        } else if (value instanceof Float) {
            editor.putFloat(key, (Float) value);
        } else if (value != null) {
            editor.putString(key, String.valueOf(value));
        }
        editor.commit();
    }
}
