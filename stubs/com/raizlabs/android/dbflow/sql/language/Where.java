// Stand-in for DBFlow (not on Maven Central): a select with its conditions, run against the table's database.
package com.raizlabs.android.dbflow.sql.language;

import com.raizlabs.android.dbflow.config.FlowManager;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.DatabaseWrapper;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Class<T> table;
    private final boolean count;
    private final List<Operator<?>> conditions = new ArrayList<>();

    Where(Class<T> table, boolean count) {
        this.table = table;
        this.count = count;
    }

    public Where<T> where(Operator<?>... operators) {
        for (Operator<?> o : operators) {
            conditions.add(o);
        }
        return this;
    }

    private FlowCursor query(DatabaseWrapper db) {
        StringBuilder sql = new StringBuilder(count ? "SELECT COUNT(*) FROM " : "SELECT * FROM ")
                .append(FlowManager.getModelAdapter(table).getTableName());
        List<String> args = new ArrayList<>();
        for (int i = 0; i < conditions.size(); i++) {
            sql.append(i > 0 ? " AND " : " WHERE ");
            conditions.get(i).appendTo(sql, args);
        }
        return db.rawQuery(sql.toString(), args.toArray(new String[0]));
    }

    public FlowCursor query() {
        return query(FlowManager.getWritableDatabase(table));
    }

    public List<T> queryList() {
        ModelAdapter<T> adapter = FlowManager.getModelAdapter(table);
        List<T> list = new ArrayList<>();
        FlowCursor c = query();
        try {
            while (c.moveToNext()) {
                T model = adapter.newInstance();
                adapter.loadFromCursor(c, model);
                list.add(model);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public T querySingle() {
        List<T> list = queryList();
        // This stub loads every matching row and keeps the first, while the library's querySingle
        // limits the query to one row. Either way the row returned is the first one.
        return list.isEmpty() ? null : list.get(0);
    }

    /** For a count query: whether it counts at least one row. */
    public boolean hasData(DatabaseWrapper db) {
        FlowCursor c = query(db);
        try {
            return c.moveToFirst() && c.getLong(0) > 0;
        } finally {
            c.close();
        }
    }
}
