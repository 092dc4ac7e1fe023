/*
 * Holds one image or video reference as the api sends it; Gson maps the cloudinary fields from
 * their snake_case names.
 */
package de.lorletec.core.model.media;

/**
 * One image or video: its media id, url and size.
 */
public class Media {
    public String media_id;
    public String url;
    @com.google.gson.annotations.SerializedName("cloudinary_id")
    public String cloudinaryId;
    @com.google.gson.annotations.SerializedName("cloudinary_name")
    public String cloudinaryName;
    /**
     * Float although the setters take int; ints up to 2^24 convert exactly.
     */
    public float width;
    public float height;

    public Media() {
    }

    public Media(String mediaId) {
        this.media_id = mediaId;
    }

    /**
     * Returns null, not an empty Media, for a null or empty url, so MediaContainer.getMedia leaves
     * that slot null.
     */
    public static Media fromUrl(String url) {
        if (url == null || url.isEmpty()) {
            return null;
        }
        Media m = new Media();
        m.url = url;
        return m;
    }

    public String getMediaId() {
        return media_id;
    }

    /**
     * Sets both ids together, so getMediaId also returns the cloudinary id.
     */
    public void setCloudinaryId(String id) {
        this.media_id = id;
        this.cloudinaryId = id;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    /**
     * Returns the stored url as it is; the size argument does not change it, and the other url
     * getters below return the same value.
     */
    public String getImageUrl(int size) {
        return url;
    }

    public String getImageUrl() {
        return url;
    }

    public String getOriginalSizeImageUrl() {
        return url;
    }

    public void setImageUrl(String imageUrl) {
        this.url = imageUrl;
    }

    public String getNewImageUrl() {
        return url;
    }

    public String getAvatarImageUrl() {
        return url;
    }
}
