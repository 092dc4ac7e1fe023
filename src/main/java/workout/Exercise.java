package workout;

import java.util.List;

/**
 * An exercise of the exercise catalogue.
 */
public class Exercise {
    public String _id;
    /** The reference id the portal pages use (with category included: the category's). */
    public String refId;
    public String title;
    public List<String> equipment;
    public Object exercise_settings;
    public de.lorletec.api.modelnoproguard.media.MediaSimple simpleMedia;

    public String getId() {
        return _id;
    }

    /** The picture of the exercise (its cloudinary image, else its url), or null. */
    public String imageUrl() {
        if (simpleMedia == null) {
            return null;
        }
        if (simpleMedia.cloudinary_id != null) {
            return app.util2.IceServerFactory.imageUrl(simpleMedia.cloudinary_name, simpleMedia.cloudinary_id);
        }
        return simpleMedia.url;
    }

    public String getImage() {
        return imageUrl();
    }
}
