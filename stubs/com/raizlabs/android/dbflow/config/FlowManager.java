// Stand-in for DBFlow (not on Maven Central): loads the app's generated database holder and hands out its adapters and databases.
package com.raizlabs.android.dbflow.config;

import android.content.Context;

import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;

public final class FlowManager {

    private static final String HOLDER = "com.raizlabs.android.dbflow.config.GeneratedDatabaseHolder";
    private static Context context;
    private static DatabaseHolder holder;

    private FlowManager() {
    }

    public static synchronized void init(Context ctx) {
        // a new application (a new test run) opens its own databases
        if (holder != null && context == ctx.getApplicationContext()) {
            return;
        }
        destroy();
        context = ctx.getApplicationContext();
        try {
            holder = (DatabaseHolder) Class.forName(HOLDER).getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("the generated database holder is missing", e);
        }
    }

    /** Closes the databases and forgets them (init opens them again). */
    public static synchronized void destroy() {
        if (holder != null) {
            for (DatabaseDefinition definition : holder.getDatabaseDefinitions()) {
                definition.close();
            }
        }
        holder = null;
    }

    public static synchronized Context getContext() {
        if (context == null) {
            throw new IllegalStateException("FlowManager.init(context) was not called");
        }
        return context;
    }

    public static synchronized DatabaseDefinition getDatabaseForTable(Class<?> table) {
        DatabaseDefinition definition = holder == null ? null : holder.getDatabaseForTable(table);
        if (definition == null) {
            // DBFlow throws its own InvalidDBConfiguration here rather than
            // IllegalArgumentException.
            throw new IllegalArgumentException("Model object: " + table.getName() + " is not registered with a Database");
        }
        return definition;
    }

    public static <T> ModelAdapter<T> getModelAdapter(Class<T> table) {
        return getDatabaseForTable(table).getModelAdapterForTable(table);
    }

    @SuppressWarnings("rawtypes")
    public static ModelAdapter getInstanceAdapter(Class<?> table) {
        return getModelAdapter(table);
    }

    public static DatabaseWrapper getWritableDatabase(Class<?> table) {
        return getDatabaseForTable(table).getWritableDatabase();
    }
}
