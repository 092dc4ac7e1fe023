package app.web;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;
import images.ImageSize;

/**
 * Picks the image URL of an item's media for a use (thumbnail, header).
 */
public final class ImageUrlHelper {

    private ImageUrlHelper() {
    }

    /** The thumbnail (or, without one, the header) at the given size; null without media. */
    public static String getThumbUrl(MediaContainer media, ImageSize size) {
        if (media == null) {
            return null;
        }
        Media m = media.getThumbOrHeaderMedia();
        return m == null ? null : m.getImageUrl(size == null ? 0 : size.width);
    }

    /** The header image (or, without one, the thumbnail); null without media. */
    /** The thumbnail of the media of a profile (id) in the given size; null without media. */
    public static String getMediaUrl(MediaContainer media, String id, ImageSize size) {
        return getThumbUrl(media, size);
    }

    /** The picture of a profile (id) at the given width; null without media. */
    public static String getImageUrl(MediaContainer media, String id, int width) {
        return getThumbUrl(media, new ImageSize(width, 0));
    }

    public static String getHeaderUrl(MediaContainer media) {
        if (media == null) {
            return null;
        }
        Media m = media.header != null ? media.header : media.thumb;
        return m == null ? null : m.getImageUrl(0);
    }

    /** The picture of a media: its url, else its thumbnail at cloudinary. */
    public static String obtainThumbUrl(Media media) {
        if (media == null) {
            return null;
        }
        return media.url != null ? media.url : app.util2.IceServerFactory.thumbUrl(media.cloudinaryName, media.cloudinaryId);
    }

    public static String obtainSimpleThumbUrl(de.lorletec.api.modelnoproguard.media.MediaSimple media) {
        if (media == null) {
            return null;
        }
        return media.url != null ? media.url : app.util2.IceServerFactory.thumbUrl(media.cloudinary_name, media.cloudinary_id);
    }

    /** A picture at cloudinary in the given size (not larger than maxWidth x maxHeight when those are set). */
    public static String obtainCloudinaryUrl(String cloudName, String id, int width, int height, int maxWidth, int maxHeight, int quality) {
        return app.util2.IceServerFactory.getImageUrl(cloudName, id, width, height, maxWidth, maxHeight);
    }

    /** The still picture of a video uploaded to cloudinary. */
    public static String obtainVideoPreviewUrl(de.lorletec.api.modelnoproguard.news.MobileContent.Video video) {
        String url = video == null ? null : app.util2.IceServerFactory.getVideoUrl(video.cloudinary_name, video.cloudinary_id);
        return url == null ? null : url.replace(".mp4", ".jpg");
    }

    public static String obtainYoutubeThumbUrl(String youtubeId) {
        return "https://img.youtube.com/vi/" + youtubeId + "/0.jpg";
    }

    /** Opens a YouTube video in the app that shows it; returns its address. */
    public static String obtainYoutubeUrl(String url, android.content.Context context) {
        if (url != null && context != null) {
            try {
                context.startActivity(new android.content.Intent(android.content.Intent.ACTION_VIEW, android.net.Uri.parse(url)));
            } catch (android.content.ActivityNotFoundException ignored) {
                // nothing can show it
            }
        }
        return url;
    }
    // The gallery hands back the images it showed with their social state (likes, shares, text);
    // these compare that state with a shown row and copy it over.

    /** Whether the gallery changed the post's likes, shares or text. */
    public static boolean isChanged(de.lorletec.core.model.useractivity.UserActivity a, de.lorletec.model.common.Image i) {
        return a.is_liked != i.isLiked || a.act_lke_count != i.likeCount || a.act_share_count != i.shareCount
                || !java.util.Objects.equals(a.body, i.description);
    }

    public static void copyFrom(de.lorletec.core.model.useractivity.UserActivity a, de.lorletec.model.common.Image i) {
        a.is_liked = i.isLiked;
        a.act_lke_count = i.likeCount;
        a.act_share_count = i.shareCount;
        a.body = i.description;
    }

    public static boolean isImageChanged(de.lorletec.model.common.Image i, de.lorletec.model.common.Image r) {
        return i.isLiked != r.isLiked || i.likeCount != r.likeCount || i.shareCount != r.shareCount
                || !java.util.Objects.equals(i.description, r.description);
    }

    public static void copyImageFrom(de.lorletec.model.common.Image i, de.lorletec.model.common.Image r) {
        i.isLiked = r.isLiked;
        i.likeCount = r.likeCount;
        i.shareCount = r.shareCount;
        i.description = r.description;
    }

    /** A media row holds only its picture: changed when the gallery shows another one. */
    public static boolean isChanged(Media m, de.lorletec.model.common.Image i) {
        return !java.util.Objects.equals(m.url, i.url) || !java.util.Objects.equals(m.cloudinaryId, i.cloudinaryId);
    }

    public static void copyFrom(Media m, de.lorletec.model.common.Image i) {
        m.url = i.url;
        m.cloudinaryId = i.cloudinaryId;
    }

    /** The picture of a post: its first image or photo (null without one). */
    public static String getImageUrl(de.lorletec.core.model.useractivity.UserActivity activity) {
        return activity == null ? null : activity.getImageUrl();
    }

    /** The url of an image of the media CDN (null without media). */
    public static String getImageUrl(de.lorletec.core.model.media.Media media) {
        return media == null ? null : media.url;
    }
}
