package app.offer;

import java.util.Date;
import java.util.List;

import tracking.TrackingScreen;

/**
 * A one-time offer of the project as the api sends it: an image shown as a popup on the given
 * screens (or for a key) between start and end, at most every repeat_days days.
 */
public class OfferItem {
    public String _id;
    public String title;
    public String url;
    public Media media;
    public List<TrackingScreen> display_locations;
    public String key;
    public Date start;
    public Date end;
    public Integer repeat_days;

    public static class Media {
        public String cloudinary_name;
        public String cloudinary_id;
    }
}
