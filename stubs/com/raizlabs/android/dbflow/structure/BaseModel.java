// Stand-in for DBFlow (not on Maven Central): base of models stored through FlowManager.
package com.raizlabs.android.dbflow.structure;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.lang.reflect.Field;

/**
 * A model that saves, updates, deletes and loads itself by its primary key.
 */
public class BaseModel {

    public boolean save() {
        SQLiteDatabase db = FlowManager.getWritableDatabase(getClass());
        return db.insertWithOnConflict("`" + FlowManager.getTableName(getClass()) + "`", null,
                FlowManager.toValues(this), SQLiteDatabase.CONFLICT_REPLACE) != -1;
    }

    public boolean insert() {
        return save();
    }

    public boolean update() {
        if (!exists()) {
            return false;
        }
        return save();
    }

    public boolean delete() {
        Field pk = FlowManager.primaryKey(getClass());
        if (pk == null) {
            return false;
        }
        SQLiteDatabase db = FlowManager.getWritableDatabase(getClass());
        return db.delete("`" + FlowManager.getTableName(getClass()) + "`", "`" + pk.getName() + "` = ?",
                new String[]{String.valueOf(keyOf(pk))}) > 0;
    }

    public void load() {
        Field pk = FlowManager.primaryKey(getClass());
        if (pk == null || keyOf(pk) == null) {
            return;
        }
        SQLiteDatabase db = FlowManager.getWritableDatabase(getClass());
        Cursor c = db.query("`" + FlowManager.getTableName(getClass()) + "`", null, "`" + pk.getName() + "` = ?",
                new String[]{String.valueOf(keyOf(pk))}, null, null, null);
        try {
            if (c.moveToFirst()) {
                FlowManager.fromCursor(c, this);
            }
        } finally {
            c.close();
        }
    }

    public boolean exists() {
        Field pk = FlowManager.primaryKey(getClass());
        if (pk == null || keyOf(pk) == null) {
            return false;
        }
        SQLiteDatabase db = FlowManager.getWritableDatabase(getClass());
        Cursor c = db.query("`" + FlowManager.getTableName(getClass()) + "`", new String[]{"`" + pk.getName() + "`"},
                "`" + pk.getName() + "` = ?", new String[]{String.valueOf(keyOf(pk))}, null, null, null);
        try {
            return c.moveToFirst();
        } finally {
            c.close();
        }
    }

    /** The model's writes, run on a background thread. */
    public AsyncModel<BaseModel> async() {
        return new AsyncModel<>(this);
    }

    private Object keyOf(Field pk) {
        try {
            return pk.get(this);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}
