// Stand-in for DBFlow (not on Maven Central): a "column op value" condition.
package com.raizlabs.android.dbflow.sql.language;

import java.util.List;

public class Operator<T> {

    final String column;
    final String operation;
    final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }

    /** Appends the condition with a parameter for its value (NULL, which equals nothing, when there is none). */
    void appendTo(StringBuilder sql, List<String> args) {
        sql.append('`').append(column).append("` ").append(operation);
        if (value == null) {
            sql.append(" NULL");
        } else {
            sql.append(" ?");
            args.add(value instanceof Boolean ? ((Boolean) value ? "1" : "0") : String.valueOf(value));
        }
    }
}
