// Stand-in for DBFlow (not on Maven Central): a column whose stored type (T) differs from the field's type (V).
package com.raizlabs.android.dbflow.sql.language.property;

public class WrapperProperty<T, V> extends Property<V> {

    public WrapperProperty(Class<?> table, String name) {
        super(table, name);
    }
}
