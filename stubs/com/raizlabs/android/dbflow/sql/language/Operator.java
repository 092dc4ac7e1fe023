// Stand-in for DBFlow (not on Maven Central): a "column op value" condition.
package com.raizlabs.android.dbflow.sql.language;

public class Operator<T> {

    final String column;
    final String operation;
    final T value;

    public Operator(String column, String operation, T value) {
        this.column = column;
        this.operation = operation;
        this.value = value;
    }
}
