// Stand-in for DBFlow (not on Maven Central): maps one model class onto its table and saves, loads and deletes its rows.
package com.raizlabs.android.dbflow.structure;

import android.content.ContentValues;

import com.google.gson.Gson;
import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.QueryBuilder;
import com.raizlabs.android.dbflow.sql.language.OperatorGroup;
import com.raizlabs.android.dbflow.sql.language.SQLite;
import com.raizlabs.android.dbflow.sql.language.property.IProperty;
import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.database.DatabaseStatement;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * An adapter that overrides nothing maps its model by reflection: every non-static, non-transient field is a column of
 * the same name, "id" (or "_id") the primary key - a model without one is keyed by all its columns; dates are stored as milliseconds, enums by name, other objects as JSON.
 */
public abstract class ModelAdapter<T> {

    private static final Gson gson = new Gson();
    private final DatabaseDefinition databaseDefinition;
    private List<Field> columns;

    public ModelAdapter(DatabaseDefinition databaseDefinition) {
        this.databaseDefinition = databaseDefinition;
    }

    public abstract Class<T> getModelClass();

    // ---- the operations

    public boolean save(T model) {
        // Unlike the library's save, insert, update and delete, none of this stub's writes sends a
        // model change notification. Nothing registered for table changes hears of them.
        DatabaseWrapper db = databaseDefinition.getWritableDatabase();
        return exists(model, db) ? update(model) : insert(model) != -1;
    }

    public long insert(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getCompiledStatementQuery());
        try {
            bindToInsertStatement(statement, model, 0);
            // This stub only returns the new row id. The library's insert also writes that id back
            // into the model when its primary key is autoincrement.
            return statement.executeInsert();
        } finally {
            statement.close();
        }
    }

    public boolean update(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getUpdateStatementQuery());
        try {
            bindToUpdateStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    public boolean delete(T model) {
        DatabaseStatement statement = databaseDefinition.getWritableDatabase().compileStatement(getDeleteStatementQuery());
        try {
            bindToDeleteStatement(statement, model);
            return statement.executeUpdateDelete() > 0;
        } finally {
            statement.close();
        }
    }

    public void load(T model) {
        FlowCursor c = SQLite.select().from(getModelClass()).where(getPrimaryConditionClause(model)).query();
        try {
            if (c.moveToFirst()) {
                loadFromCursor(c, model);
            }
        } finally {
            c.close();
        }
    }

    public boolean exists(T model) {
        return exists(model, databaseDefinition.getWritableDatabase());
    }

    // ---- what a generated adapter overrides

    public String getTableName() {
        return QueryBuilder.quoteIfNeeded(getModelClass().getSimpleName());
    }

    public T newInstance() {
        try {
            java.lang.reflect.Constructor<T> c = getModelClass().getDeclaredConstructor();
            c.setAccessible(true);
            return c.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("no empty constructor in " + getModelClass().getName(), e);
        }
    }

    public String getCreationQuery() {
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(getTableName()).append('(');
        for (Field f : columns()) {
            sql.append('`').append(f.getName()).append("` ").append(sqlType(f.getType())).append(", ");
        }
        return sql.append("PRIMARY KEY(").append(names(primaryKeys(), "`,`", "`", "`")).append("))").toString();
    }

    public IProperty[] getAllColumnProperties() {
        List<IProperty> list = new ArrayList<>();
        for (Field f : columns()) {
            list.add(new Property<>(getModelClass(), f.getName()));
        }
        return list.toArray(new IProperty[0]);
    }

    public Property getProperty(String columnName) {
        for (Field f : columns()) {
            if (QueryBuilder.quoteIfNeeded(f.getName()).equals(QueryBuilder.quoteIfNeeded(columnName))) {
                return new Property<>(getModelClass(), f.getName());
            }
        }
        throw new IllegalArgumentException("Invalid column name passed. Ensure you are calling the correct table's column");
    }

    public String getCompiledStatementQuery() {
        StringBuilder names = new StringBuilder();
        StringBuilder marks = new StringBuilder();
        for (Field f : columns()) {
            names.append(names.length() == 0 ? "" : ",").append('`').append(f.getName()).append('`');
            marks.append(marks.length() == 0 ? "?" : ",?");
        }
        // Inserts here replace any row with the same key. The library's generated insert, with no
        // conflict action declared on the table, is a plain INSERT INTO that refuses a duplicate
        // key.
        return "INSERT OR REPLACE INTO " + getTableName() + "(" + names + ") VALUES (" + marks + ")";
    }

    public String getUpdateStatementQuery() {
        StringBuilder sets = new StringBuilder();
        for (Field f : columns()) {
            sets.append(sets.length() == 0 ? "" : ",").append('`').append(f.getName()).append("`=?");
        }
        return "UPDATE " + getTableName() + " SET " + sets + " WHERE " + names(primaryKeys(), "`=? AND `", "`", "`=?");
    }

    public String getDeleteStatementQuery() {
        return "DELETE FROM " + getTableName() + " WHERE " + names(primaryKeys(), "`=? AND `", "`", "`=?");
    }

    public void bindToInsertValues(ContentValues values, T model) {
        for (Field f : columns()) {
            Object o = dbValue(f, model);
            if (o instanceof Long) {
                values.put(f.getName(), (Long) o);
            } else if (o instanceof Double) {
                values.put(f.getName(), (Double) o);
            } else {
                values.put(f.getName(), (String) o);
            }
        }
    }

    public void bindToInsertStatement(DatabaseStatement statement, T model, int start) {
        List<Field> list = columns();
        for (int i = 0; i < list.size(); i++) {
            bind(statement, i + 1 + start, dbValue(list.get(i), model));
        }
    }

    public void bindToUpdateStatement(DatabaseStatement statement, T model) {
        bindToInsertStatement(statement, model, 0);
        List<Field> keys = primaryKeys();
        for (int i = 0; i < keys.size(); i++) {
            bind(statement, columns().size() + 1 + i, dbValue(keys.get(i), model));
        }
    }

    public void bindToDeleteStatement(DatabaseStatement statement, T model) {
        List<Field> keys = primaryKeys();
        for (int i = 0; i < keys.size(); i++) {
            bind(statement, 1 + i, dbValue(keys.get(i), model));
        }
    }

    public boolean exists(T model, DatabaseWrapper wrapper) {
        return SQLite.selectCountOf().from(getModelClass()).where(getPrimaryConditionClause(model)).hasData(wrapper);
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public OperatorGroup getPrimaryConditionClause(T model) {
        OperatorGroup clause = OperatorGroup.clause();
        for (Field pk : primaryKeys()) {
            clause.and(new Property(getModelClass(), pk.getName()).eq(get(pk, model)));
        }
        return clause;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void loadFromCursor(FlowCursor c, T model) {
        try {
            for (Field f : columns()) {
                // Here a column missing from the cursor, or a NULL read into a primitive field,
                // leaves the field as it was. The library's generated loadFromCursor reads through
                // the OrDefault getters and writes the type's default (null, 0 or false) instead.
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
                    // Here any field type not handled above is read and written as Gson JSON text.
                    // The library maps such a field only through a TypeConverter registered for
                    // its type, and otherwise rejects the model at build time.
                    value = gson.fromJson(c.getString(i), f.getGenericType());
                }
                f.set(model, value);
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- the reflective mapping

    private synchronized List<Field> columns() {
        if (columns == null) {
            columns = new ArrayList<>();
            for (Class<?> c = getModelClass(); c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    int m = f.getModifiers();
                    if (!Modifier.isStatic(m) && !Modifier.isTransient(m) && !f.isSynthetic()) {
                        f.setAccessible(true);
                        columns.add(f);
                    }
                }
            }
        }
        return columns;
    }

    private List<Field> primaryKeys() {
        for (Field f : columns()) {
            if (f.getName().equals("id") || f.getName().equals("_id")) {
                return java.util.Collections.singletonList(f);
            }
        }
        return columns();
    }

    private static String names(List<Field> fields, String separator, String prefix, String suffix) {
        StringBuilder sb = new StringBuilder(prefix);
        for (int i = 0; i < fields.size(); i++) {
            sb.append(i > 0 ? separator : "").append(fields.get(i).getName());
        }
        return sb.append(suffix).toString();
    }

    private static String sqlType(Class<?> t) {
        if (t == int.class || t == Integer.class || t == long.class || t == Long.class || t == boolean.class
                || t == Boolean.class || t == short.class || t == Short.class || t == byte.class || t == Date.class) {
            return "INTEGER";
        }
        return t == float.class || t == Float.class || t == double.class || t == Double.class ? "REAL" : "TEXT";
    }

    private static Object get(Field f, Object model) {
        try {
            return f.get(model);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The field's value as stored: Long, Double, String or null. */
    private static Object dbValue(Field f, Object model) {
        Object o = get(f, model);
        if (o == null || o instanceof String) {
            return o;
        } else if (o instanceof Boolean) {
            return (Boolean) o ? 1L : 0L;
        } else if (o instanceof Float || o instanceof Double) {
            return ((Number) o).doubleValue();
        } else if (o instanceof Number) {
            return ((Number) o).longValue();
        } else if (o instanceof Date) {
            return ((Date) o).getTime();
        } else if (o instanceof Enum) {
            return ((Enum<?>) o).name();
        }
        return gson.toJson(o);
    }

    private static void bind(DatabaseStatement statement, int index, Object value) {
        if (value instanceof Long) {
            statement.bindLong(index, (Long) value);
        } else if (value instanceof Double) {
            statement.bindDouble(index, (Double) value);
        } else {
            statement.bindStringOrNull(index, (String) value);
        }
    }
}
