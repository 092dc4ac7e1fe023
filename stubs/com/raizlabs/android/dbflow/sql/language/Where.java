// Stand-in for DBFlow (not on Maven Central): a select with its conditions, run against SQLite.
package com.raizlabs.android.dbflow.sql.language;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.raizlabs.android.dbflow.config.FlowManager;

import java.util.ArrayList;
import java.util.List;

public class Where<T> {

    private final Class<T> table;
    private final List<Operator<?>> conditions = new ArrayList<>();

    Where(Class<T> table) {
        this.table = table;
    }

    public Where<T> where(Operator<?>... operators) {
        for (Operator<?> o : operators) {
            conditions.add(o);
        }
        return this;
    }

    public List<T> queryList() {
        StringBuilder sel = new StringBuilder();
        String[] args = new String[conditions.size()];
        for (int i = 0; i < conditions.size(); i++) {
            Operator<?> o = conditions.get(i);
            if (i > 0) {
                sel.append(" AND ");
            }
            sel.append('`').append(o.column).append("` ").append(o.operation).append(" ?");
            args[i] = o.value instanceof Boolean ? ((Boolean) o.value ? "1" : "0") : String.valueOf(o.value);
        }
        SQLiteDatabase db = FlowManager.getWritableDatabase(table);
        Cursor c = db.query("`" + FlowManager.getTableName(table) + "`", null,
                sel.length() == 0 ? null : sel.toString(), sel.length() == 0 ? null : args, null, null, null);
        List<T> list = new ArrayList<>();
        try {
            while (c.moveToNext()) {
                T model = FlowManager.newInstance(table);
                FlowManager.fromCursor(c, model);
                list.add(model);
            }
        } finally {
            c.close();
        }
        return list;
    }

    public T querySingle() {
        List<T> list = queryList();
        return list.isEmpty() ? null : list.get(0);
    }
}
