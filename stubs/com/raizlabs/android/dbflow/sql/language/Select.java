// Stand-in for DBFlow (not on Maven Central): SELECT * of one table.
package com.raizlabs.android.dbflow.sql.language;

public class Select {

    public <T> Where<T> from(Class<T> table) {
        return new Where<>(table);
    }
}
