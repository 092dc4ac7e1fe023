// Stand-in for DBFlow (not on Maven Central): a column of a table.
package com.raizlabs.android.dbflow.sql.language.property;

public interface IProperty {
}
