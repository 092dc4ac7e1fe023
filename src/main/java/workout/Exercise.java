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
    public Equipment equipment;
    public ExerciseSettings exercise_settings;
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

    /** The gym device the exercise is done on: its QR code. */
    public static class Equipment {
        public String equipment;
    }

    /** The exercise's default sets (repeats and weight of each) and its Keiser device address. */
    public static class ExerciseSettings {
        public String keiser_device;
        public int sets;
        public List<SetData> set_data;
    }

    public static class SetData {
        public String repeats;
        public String weight;
    }
}
