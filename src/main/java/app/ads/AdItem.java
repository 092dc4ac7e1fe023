package app.ads;

import java.util.Date;
import java.util.List;

/**
 * An ad banner or offer of the backend: what it shows, where, when and what a click opens.
 */
public class AdItem {

    public String _id;
    public String name;
    public String url;
    public String uri;
    public String imageUrl;
    public int imageWidth;
    public int imageHeight;
    public Date start;
    public Date end;
    public List<tracking.TrackingScreen> display_locations;
    public int order_number;
    public Media media;

    /** The ad's image at the image service. */
    public static class Media {
        public String cloudinary_name;
        public String cloudinary_id;
    }

    public int getImageWidth() {
        return imageWidth;
    }

    public int getImageHeight() {
        return imageHeight;
    }
}
