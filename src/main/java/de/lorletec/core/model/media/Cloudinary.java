package de.lorletec.core.model.media;

/**
 * The fields of an image stored at cloudinary (id, cloud name and size).
 */
public final class Cloudinary {

    private Cloudinary() {
    }

    /** The select of the image fields at each path, e.g. "media.thumb.cloudinary_id,media.thumb.cloudinary_name,...". */
    public static String toSelect(String... paths) {
        StringBuilder b = new StringBuilder();
        for (String path : paths) {
            for (String field : new String[]{"cloudinary_id", "cloudinary_name", "width", "height"}) {
                if (b.length() > 0) {
                    b.append(',');
                }
                b.append(path).append('.').append(field);
            }
        }
        return b.toString();
    }
}
