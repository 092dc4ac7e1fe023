package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the SportTypeSelectListener table for queries.
 */
public final class FollowerTable {

    public static final Property<String> ownerId = new Property<>(SportTypeSelectListener.class, "ownerId");

    private FollowerTable() {
    }
}
