package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the FavoritePoi table for queries.
 */
public final class FavoritePoiTable {

    public static final Property<String> ownerId = new Property<>(FavoritePoi.class, "ownerId");

    private FavoritePoiTable() {
    }
}
