/*
 * Stores one favorite as a pair of a poi id and an owner id, and both equals and hashCode use the
 * two ids, so duplicate pairs collapse into one entry in hash sets.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A favorite poi of a profile (table row).
 */
public class FavoritePoi extends BaseModel {

    public String poiId;
    public String ownerId;

    public FavoritePoi() {
    }

    public FavoritePoi(String poiId, String ownerId) {
        this.poiId = poiId;
        this.ownerId = ownerId;
    }

    @Override
    public boolean equals(Object o) {
        // Objects.equals treats two null ids as equal, so pairs that are both unset still match.
        return o instanceof FavoritePoi && java.util.Objects.equals(poiId, ((FavoritePoi) o).poiId)
                && java.util.Objects.equals(ownerId, ((FavoritePoi) o).ownerId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(poiId, ownerId);
    }
}
