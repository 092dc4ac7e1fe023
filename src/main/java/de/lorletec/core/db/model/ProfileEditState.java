package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;

/**
 * Columns of the BlockedProfile table for queries.
 */
public final class ProfileEditState {

    public static final Property<String> ownerId = new Property<>(BlockedProfile.class, "ownerId");

    private ProfileEditState() {
    }
}
