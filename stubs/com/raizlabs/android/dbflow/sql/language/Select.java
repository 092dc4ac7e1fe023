// Stand-in for DBFlow (not on Maven Central): SELECT * (or the row count) of one table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    private final boolean count;

    Select(boolean count) {
        this.count = count;
    }

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table, count);
    }
}
