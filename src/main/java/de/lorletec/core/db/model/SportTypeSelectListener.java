package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A follower of a profile (table row): the following user and the followed owner.
 */
public class SportTypeSelectListener extends BaseModel {

    public String userId;
    public String ownerId;

    public SportTypeSelectListener() {
    }

    public SportTypeSelectListener(String userId, String ownerId) {
        this.userId = userId;
        this.ownerId = ownerId;
    }
}
