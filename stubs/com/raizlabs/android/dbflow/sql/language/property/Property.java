// Stand-in for DBFlow (not on Maven Central): a column of a table, used in where clauses.
package com.raizlabs.android.dbflow.sql.language.property;

import com.raizlabs.android.dbflow.sql.language.Operator;

public class Property<T> implements IProperty {

    private final Class<?> table;
    private final String name;

    public Property(Class<?> table, String name) {
        this.table = table;
        this.name = name;
    }

    public Operator<T> eq(T value) {
        return new Operator<>(name, "=", value);
    }
}
