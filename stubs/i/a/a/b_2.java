/*
 * Stand-in for the preferences-store library's module class (not served by the registry), under
 * the shrunk name its callers use. It keeps one named, versioned group of values in the app's
 * SharedPreferences file "tray_<name>": a(key, value) saves, b(key, default) reads, b(version)
 * runs once when the group is first created, and a(import) copies values from another store.
 */
package i.a.a;

import android.content.Context;
import android.content.SharedPreferences;

import i.a.a.c.g_2;

public class b_2 {
    private static final String VERSION_KEY = "__version";
    private final Context context;
    private final SharedPreferences store;

    public b_2(Context context, String name, int version) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        this.store = this.context.getSharedPreferences("tray_" + name, Context.MODE_PRIVATE);
        if (store.getInt(VERSION_KEY, 0) == 0) {
            store.edit().putInt(VERSION_KEY, version).commit();
            b(version);
        }
    }

    /** Called once, when the group is created for the first time. */
    protected void b(int version) {
    }

    protected Context e() {
        return context;
    }

    public void a(g_2... imports) {
        for (g_2 item : imports) {
            item.a(this);
        }
    }

    public boolean a(String key, String value) {
        return store.edit().putString(key, value).commit();
    }

    public boolean a(String key, boolean value) {
        return store.edit().putBoolean(key, value).commit();
    }

    public boolean a(String key, int value) {
        return store.edit().putInt(key, value).commit();
    }

    public boolean a(String key, long value) {
        return store.edit().putLong(key, value).commit();
    }

    public boolean a(String key, float value) {
        return store.edit().putFloat(key, value).commit();
    }

    public String b(String key, String defaultValue) {
        Object value = store.getAll().get(key);
        return value == null ? defaultValue : String.valueOf(value);
    }

    public boolean b(String key, boolean defaultValue) {
        Object value = store.getAll().get(key);
        if (value instanceof Boolean) {
            return (Boolean) value;
        }
        return value == null ? defaultValue : Boolean.parseBoolean(String.valueOf(value));
    }

    public int b(String key, int defaultValue) {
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

    public long b(String key, long defaultValue) {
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

    public float b(String key, float defaultValue) {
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
