/*
 * Pairs the id of a blocked profile with the id of the owner who blocked it, as one row that
 * DBFlow stores.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A profile the owner blocked (table row).
 */
public class BlockedProfile extends BaseModel {

    public String profileId;
    public String ownerId;

    public BlockedProfile() {
    }

    public BlockedProfile(String profileId, String ownerId) {
        this.profileId = profileId;
        this.ownerId = ownerId;
    }
}
