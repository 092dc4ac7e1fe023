// Stand-in for DBFlow (not on Maven Central): deletes every row of tables.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;

public final class Delete {

    private Delete() {
    }

    public static void table(Class<?> table) {
        FlowManager.getWritableDatabase(table).execSQL("DELETE FROM " + FlowManager.getModelAdapter(table).getTableName());
    }

    public static void tables(Class<?>... tables) {
        for (Class<?> t : tables) {
            table(t);
        }
    }
}
