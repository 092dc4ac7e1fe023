// Stand-in for DBFlow (not on Maven Central): adds columns to a model's table.
package com.raizlabs.android.dbflow.sql.migration;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.sql.SQLiteType;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Set;

/**
 * Columns given to addColumn (in onPreMigrate) are added by migrate; a column the table already has is left as it is.
 */
public class AlterTableMigration<T> implements Migration {

    private final Class<T> table;
    private final Map<String, SQLiteType> columns = new LinkedHashMap<>();

    public AlterTableMigration(Class<T> table) {
        this.table = table;
    }

    public Class<T> getTable() {
        return table;
    }

    public AlterTableMigration<T> addColumn(SQLiteType type, String columnName) {
        columns.put(columnName, type);
        return this;
    }

    @Override
    public void onPreMigrate() {
    }

    @Override
    public void migrate(DatabaseWrapper database) {
        String name = FlowManager.getModelAdapter(table).getTableName();
        Set<String> have = new HashSet<>();
        FlowCursor c = database.rawQuery("PRAGMA table_info(" + name + ")", null);
        while (c.moveToNext()) {
            have.add(c.getString(c.getColumnIndex("name")));
        }
        c.close();
        for (Map.Entry<String, SQLiteType> column : columns.entrySet()) {
            if (have.add(column.getKey())) {
                database.execSQL("ALTER TABLE " + name + " ADD COLUMN `" + column.getKey() + "` " + column.getValue().name());
            }
        }
    }

    @Override
    public void onPostMigrate() {
        columns.clear();
    }
}
