// Stand-in for DBFlow (not on Maven Central): stores BaseModel objects in SQLite, one table per class.
package com.raizlabs.android.dbflow.config;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.google.gson.Gson;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Opens the app database and maps model classes onto tables by reflection: every non-static,
 * non-transient field is a column; the field "id" (or "_id") is the primary key. Simple values are
 * stored as they are, dates as milliseconds, enums by name and everything else as JSON.
 */
public final class FlowManager {

    static final String DATABASE_NAME = "AppDatabase.db";
    private static SQLiteOpenHelper helper;
    private static final Set<Class<?>> created = new HashSet<>();
    private static final Gson gson = new Gson();

    private static Context initContext;

    private FlowManager() {
    }

    public static synchronized void init(Context context) {
        // a new application (a new test run) opens its own database
        if (helper != null && initContext == context.getApplicationContext()) {
            return;
        }
        destroy();
        initContext = context.getApplicationContext();
        helper = new SQLiteOpenHelper(context.getApplicationContext(), DATABASE_NAME, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    /** Closes the database and forgets it (init opens it again). */
    public static synchronized void destroy() {
        if (helper != null) {
            helper.close();
        }
        helper = null;
        created.clear();
    }

    public static synchronized SQLiteDatabase getWritableDatabase(Class<?> table) {
        if (helper == null) {
            throw new IllegalStateException("FlowManager.init(context) was not called");
        }
        SQLiteDatabase db = helper.getWritableDatabase();
        if (created.add(table)) {
            createTable(db, table);
        }
        return db;
    }

    public static String getTableName(Class<?> table) {
        return table.getSimpleName();
    }

    public static List<Field> columns(Class<?> table) {
        List<Field> list = new ArrayList<>();
        for (Class<?> c = table; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) {
                    continue;
                }
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    public static Field primaryKey(Class<?> table) {
        for (Field f : columns(table)) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return f;
            }
        }
        return null;
    }

    private static void createTable(SQLiteDatabase db, Class<?> table) {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS `").append(getTableName(table)).append("` (");
        Field pk = primaryKey(table);
        boolean first = true;
        for (Field f : columns(table)) {
            if (!first) {
                sql.append(", ");
            }
            first = false;
            sql.append('`').append(f.getName()).append("` ").append(sqlType(f.getType()));
            if (f == pk || (pk != null && f.getName().equals(pk.getName()))) {
                sql.append(" PRIMARY KEY");
            }
        }
        if (pk == null) {
            sql.append(first ? "" : ", ").append("`rowid_` INTEGER PRIMARY KEY AUTOINCREMENT");
        }
        db.execSQL(sql.append(")").toString());
        // columns added to a class later are added to an existing table
        Cursor c = db.rawQuery("PRAGMA table_info(`" + getTableName(table) + "`)", null);
        Set<String> have = new HashSet<>();
        while (c.moveToNext()) {
            have.add(c.getString(1));
        }
        c.close();
        for (Field f : columns(table)) {
            if (!have.contains(f.getName())) {
                db.execSQL("ALTER TABLE `" + getTableName(table) + "` ADD COLUMN `" + f.getName() + "` " + sqlType(f.getType()));
            }
        }
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class || t == short.class || t == Short.class || t == byte.class || t == Date.class) {
            return "INTEGER";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "TEXT";
    }

    public static ContentValues toValues(Object model) {
        ContentValues v = new ContentValues();
        try {
            for (Field f : columns(model.getClass())) {
                Object o = f.get(model);
                String n = f.getName();
                if (o == null) {
                    v.putNull(n);
                } else if (o instanceof Boolean) {
                    v.put(n, (Boolean) o ? 1 : 0);
                } else if (o instanceof Integer || o instanceof Short || o instanceof Byte) {
                    v.put(n, ((Number) o).intValue());
                } else if (o instanceof Long) {
                    v.put(n, (Long) o);
                } else if (o instanceof Float || o instanceof Double) {
                    v.put(n, ((Number) o).doubleValue());
                } else if (o instanceof Date) {
                    v.put(n, ((Date) o).getTime());
                } else if (o instanceof Enum) {
                    v.put(n, ((Enum<?>) o).name());
                } else if (o instanceof String) {
                    v.put(n, (String) o);
                } else {
                    v.put(n, gson.toJson(o));
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return v;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public static void fromCursor(Cursor c, Object model) {
        try {
            for (Field f : columns(model.getClass())) {
                int i = c.getColumnIndex(f.getName());
                if (i < 0) {
                    continue;
                }
                Class<?> t = f.getType();
                if (c.isNull(i)) {
                    if (!t.isPrimitive()) {
                        f.set(model, null);
                    }
                    continue;
                }
                Object value;
                if (t == boolean.class || t == Boolean.class) {
                    value = c.getInt(i) != 0;
                } else if (t == int.class || t == Integer.class) {
                    value = c.getInt(i);
                } else if (t == long.class || t == Long.class) {
                    value = c.getLong(i);
                } else if (t == short.class || t == Short.class) {
                    value = c.getShort(i);
                } else if (t == float.class || t == Float.class) {
                    value = c.getFloat(i);
                } else if (t == double.class || t == Double.class) {
                    value = c.getDouble(i);
                } else if (t == Date.class) {
                    value = new Date(c.getLong(i));
                } else if (t.isEnum()) {
                    value = Enum.valueOf((Class<Enum>) t, c.getString(i));
                } else if (t == String.class) {
                    value = c.getString(i);
                } else {
                    value = gson.fromJson(c.getString(i), f.getGenericType());
                }
                f.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static <T> T newInstance(Class<T> table) {
        try {
            java.lang.reflect.Constructor<T> c = table.getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no empty constructor in " + table.getName(), e);
        }
    }
}
