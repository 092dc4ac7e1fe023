/*
 * Stores a one-time offer as a database row that queries find by location or key through the two
 * column properties. Besides the offer's own dates, each row keeps lastShown and repeatDays.
 * Equality looks only at the offer's content.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.sql.language.property.Property;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;
import java.util.Objects;

import tracking.TrackingScreen;

/**
 * A stored one-time offer for one screen (location) or one key; lastShown keeps when it was last
 * shown as a popup.
 */
public class MediaItem extends BaseModel {
    public static final Property<TrackingScreen> LOCATION = new Property<>(MediaItem.class, "location");
    public static final Property<String> KEY = new Property<>(MediaItem.class, "key");

    /** offer id and location or key */
    public String id;
    public String adId;
    public String title;
    public String url;
    public String cloudinaryName;
    public String cloudinaryId;
    public TrackingScreen location;
    public String key;
    public Date startDate;
    public Date endDate;
    public Date lastShown;
    public Integer repeatDays;

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof MediaItem)) return false;
        MediaItem m = (MediaItem) o;
        // Two items are equal when id, url, cloudinaryId, both dates and repeatDays match; title,
        // adId, location, key and lastShown are ignored.
        return Objects.equals(id, m.id) && Objects.equals(url, m.url) && Objects.equals(cloudinaryId, m.cloudinaryId)
                && Objects.equals(startDate, m.startDate) && Objects.equals(endDate, m.endDate)
                && Objects.equals(repeatDays, m.repeatDays);
    }

    @Override
    public int hashCode() {
        // Hashing only id agrees with equals, since equal items always share an id.
        return Objects.hash(id);
    }
}
