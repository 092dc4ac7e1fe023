package app.util2;

/**
 * Builds image and video URLs on the media CDN from a cloud name and a media id, with the size
 * transformation in the path.
 */
public final class IceServerFactory {

    static final String MEDIA_BASE = "https://cdn.example";
    private static final String DEFAULT_CLOUD = "appmaker";

    private IceServerFactory() {
    }

    private static String cloud(String cloudName) {
        return cloudName == null || cloudName.isEmpty() ? DEFAULT_CLOUD : cloudName;
    }

    /** Image of the given size, cropped to fill it; 0 leaves that side free. */
    public static String buildImageUrl(String cloudName, String mediaId, int width, int height) {
        if (mediaId == null || mediaId.isEmpty()) return null;
        if (mediaId.startsWith("http")) return mediaId;
        StringBuilder t = new StringBuilder("c_fill");
        if (width > 0) t.append(",w_").append(width);
        if (height > 0) t.append(",h_").append(height);
        return MEDIA_BASE + "/" + cloud(cloudName) + "/image/upload/" + t + "/" + mediaId;
    }

    /** Like buildImageUrl; the image is not made wider than maxWidth nor higher than maxHeight. */
    public static String getImageUrl(String cloudName, String mediaId, int width, int height, int maxWidth, int maxHeight) {
        int w = maxWidth > 0 && width > maxWidth ? maxWidth : width;
        int h = maxHeight > 0 && height > maxHeight ? maxHeight : height;
        return buildImageUrl(cloudName, mediaId, w, h);
    }

    public static String imageUrl(String cloudName, String mediaId) {
        return buildImageUrl(cloudName, mediaId, 0, 0);
    }

    public static String thumbUrl(String cloudName, String mediaId) {
        return buildImageUrl(cloudName, mediaId, 200, 200);
    }

    public static String getVideoUrl(String cloudName, String mediaId) {
        if (mediaId == null || mediaId.isEmpty()) return null;
        if (mediaId.startsWith("http")) return mediaId;
        return MEDIA_BASE + "/" + cloud(cloudName) + "/video/upload/" + mediaId + ".mp4";
    }

    /** Avatar URL of a media id on a cloud; a full URL stays as it is. */
    public static String create(String cloudName, String avatar, String ownerId, int width, int height, int unused) {
        return buildImageUrl(cloudName, avatar, width, height);
    }

    /** A display name from a file name: no extension, separators as spaces, first letter upper case. */
    public static String format(String fileName) {
        if (fileName == null) return null;
        String name = fileName;
        int dot = name.lastIndexOf('.');
        if (dot > 0) name = name.substring(0, dot);
        return TextUtils2.capitalize(name.replace('_', ' ').replace('-', ' ').trim());
    }
}
