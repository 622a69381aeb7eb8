/*
 * Stand-in for ActiveAndroid's table mapping (ActiveAndroid is not served by the registry): the
 * @Column fields of a Model class and its superclasses, the table created from them on first use
 * (Id INTEGER PRIMARY KEY AUTOINCREMENT plus one column per field), and rows turned into objects
 * and back. Dates and Calendars are stored as milliseconds, booleans as 0/1.
 */
package com.activeandroid;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class TableInfo {
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<>();
    private static final Set<Class<?>> CREATED = new HashSet<>();

    private TableInfo() {
    }

    public static String name(Class<?> type) {
        Table table = type.getAnnotation(Table.class);
        return table != null ? table.name() : type.getSimpleName();
    }

    /** The open database, after creating the table of type if this database has not got it yet. */
    public static synchronized SQLiteDatabase open(Class<?> type) {
        SQLiteDatabase db = ActiveAndroid.getDatabase();
        // Tables are created here one class at a time, on first use; ActiveAndroid creates every
        // model's table when its database helper creates the database.
        if (CREATED.add(type)) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name(type))
                    .append(" (Id INTEGER PRIMARY KEY AUTOINCREMENT");
            for (Field field : columns(type)) {
                sql.append(", ").append(field.getAnnotation(Column.class).name()).append(' ').append(sqlType(field.getType()));
            }
            db.execSQL(sql.append(')').toString());
        }
        return db;
    }

    static synchronized void forgetTables() {
        CREATED.clear();
    }

    /** A query argument as SQLite binds it: booleans as 1/0, dates as milliseconds. */
    public static Object arg(Object value) {
        if (value instanceof Boolean) return (Boolean) value ? 1L : 0L;
        if (value instanceof Date) return ((Date) value).getTime();
        if (value instanceof Calendar) return ((Calendar) value).getTimeInMillis();
        return value;
    }

    public static Object[] args(Object[] values) {
        Object[] out = new Object[values.length];
        for (int i = 0; i < values.length; i++) out[i] = arg(values[i]);
        return out;
    }

    static ContentValues values(Model model) {
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(model.getClass())) {
                String column = field.getAnnotation(Column.class).name();
                Object value = arg(field.get(model));
                if (value == null) values.putNull(column);
                else if (value instanceof Float || value instanceof Double) values.put(column, ((Number) value).doubleValue());
                else if (value instanceof Number) values.put(column, ((Number) value).longValue());
                else if (value instanceof byte[]) values.put(column, (byte[]) value);
                else values.put(column, value.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return values;
    }

    /** The row under the cursor as a new object of type. */
    public static <T extends Model> T read(Class<T> type, Cursor cursor) {
        try {
            Constructor<T> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            // Every read builds a fresh object; ActiveAndroid first looks the row's Id up in its
            // entity cache and reuses an object it already holds.
            T model = constructor.newInstance();
            model.id = cursor.getLong(cursor.getColumnIndexOrThrow("Id"));
            for (Field field : columns(type)) {
                int index = cursor.getColumnIndex(field.getAnnotation(Column.class).name());
                if (index < 0 || cursor.isNull(index)) continue;
                Class<?> t = field.getType();
                Object value;
                if (t == String.class) value = cursor.getString(index);
                else if (t == int.class || t == Integer.class) value = cursor.getInt(index);
                else if (t == long.class || t == Long.class) value = cursor.getLong(index);
                else if (t == boolean.class || t == Boolean.class) value = cursor.getLong(index) != 0;
                else if (t == float.class || t == Float.class) value = cursor.getFloat(index);
                else if (t == double.class || t == Double.class) value = cursor.getDouble(index);
                else if (t == byte[].class) value = cursor.getBlob(index);
                else if (t == Date.class) value = new Date(cursor.getLong(index));
                else {
                    Calendar calendar = Calendar.getInstance();
                    calendar.setTimeInMillis(cursor.getLong(index));
                    value = calendar;
                }
                field.set(model, value);
            }
            return model;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Cannot load a " + type.getName(), e);
        }
    }

    private static synchronized List<Field> columns(Class<?> type) {
        List<Field> fields = COLUMNS.get(type);
        if (fields == null) {
            fields = new ArrayList<>();
            for (Class<?> c = type; c != Model.class && c != null; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.getAnnotation(Column.class) == null) continue;
                    sqlType(field.getType());
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            COLUMNS.put(type, fields);
        }
        return fields;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) return "TEXT";
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == byte[].class) return "BLOB";
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class || t == Date.class || t == Calendar.class) return "INTEGER";
        // Enums and Model fields fail here; ActiveAndroid stores an enum as its name in TEXT and a
        // Model field as the referenced row's Id.
        throw new IllegalArgumentException("No column type for " + t.getName());
    }
}
