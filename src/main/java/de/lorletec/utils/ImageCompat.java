package de.lorletec.utils;

import java.util.ArrayList;
import java.util.List;

import content.ContentType;
import de.lorletec.api.modelnoproguard.media.MediaSimple;
import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.model.common.Image;
import images.ImageSize;

/**
 * Turns the api's photo posts and media lists into the images the galleries show.
 */
public final class ImageCompat extends Image {

    /** The photo of a post, with its social data (a gallery page's image). */
    public ImageCompat(UserActivity activity) {
        id = activity.getId();
        type = ContentType.ACTIVITY;
        url = activity.getImageUrl();
        previewUrl = url;
        description = activity.getBody();
        ownerId = activity.getOwnerId();
        ownerName = activity.getOwner() == null ? null : activity.getOwner().getUsername();
        isVideo = activity.has_video;
        isLiked = activity.is_liked;
        likeCount = activity.act_lke_count;
        shareCount = activity.act_share_count;
        commentCount = activity.getCommentCount();
        source = activity;
    }

    /** A media item (type MEDIA). */
    public ImageCompat(Media media) {
        id = media.getMediaId();
        type = ContentType.MEDIA;
        url = media.getOriginalSizeImageUrl();
        previewUrl = url;
        cloudinaryId = media.cloudinaryId;
        source = media;
    }

    /** The photos of posts; posts without a picture are left out. */
    public static ArrayList<Image> fromList(List<UserActivity> activities) {
        ArrayList<Image> images = new ArrayList<>();
        if (activities == null) {
            return images;
        }
        for (UserActivity activity : activities) {
            if (activity == null || activity.getImageUrl() == null) {
                continue;
            }
            images.add(new ImageCompat(activity));
        }
        return images;
    }

    /** The photo of one post (empty when it has none). */
    public static ArrayList<Image> fromActivity(UserActivity activity) {
        return fromList(java.util.Collections.singletonList(activity));
    }

    public static ArrayList<Image> fromMediaList(List<Media> medias) {
        return fromMediaList(medias, null, false);
    }

    public static ArrayList<Image> fromMediaList(List<Media> medias, ImageSize size, boolean isVideo) {
        ArrayList<Image> images = new ArrayList<>();
        if (medias != null) {
            for (Media media : medias) {
                if (media != null) {
                    images.add(new Image(media, isVideo, size != null ? size.quality : 0));
                }
            }
        }
        return images;
    }

    public static ArrayList<Image> fromMediaListSimple(List<MediaSimple> medias) {
        return fromMediaListSimple(medias, null, false);
    }

    public static ArrayList<Image> fromMediaListSimple(List<MediaSimple> medias, ImageSize size, boolean isVideo) {
        ArrayList<Image> images = new ArrayList<>();
        if (medias != null) {
            for (MediaSimple media : medias) {
                if (media != null) {
                    images.add(new Image(media, isVideo, size != null ? size.quality : 0));
                }
            }
        }
        return images;
    }

    /** The picture of a photo challenge: its header (else thumbnail) media; null when it has none. */
    public static Image fromPhotoChallengeImage(de.lorletec.core.model.media.MediaContainer media, ImageSize size) {
        Media m = media == null ? null : media.getHeaderOrThumbMedia();
        return m == null ? null : new Image(m, false, size != null ? size.quality : 0);
    }

    /** The first of the picked pictures (their content uris) as an image to upload; null when none was picked. */
    public static Image fromPickerListSingle(List<android.net.Uri> picked) {
        if (picked == null || picked.isEmpty()) return null;
        Image image = new Image();
        image.uri = picked.get(0);
        image.url = image.uri.toString();
        image.previewUrl = image.url;
        return image;
    }

    /** A picked picture (its content uri) as an image to upload. */
    public static Image fromPicker(android.net.Uri picked) {
        return fromPickerListSingle(java.util.Collections.singletonList(picked));
    }

    /** Pictures (or videos) stored at cloudinary under these ids. */
    public static List<Image> fromCloudinaryIds(List<String> ids, boolean isVideo, ContentType type) {
        List<Image> images = new ArrayList<>();
        if (ids != null) {
            for (String id : ids) {
                Image image = new Image();
                image.cloudinaryId = id;
                image.isVideo = isVideo;
                image.type = type;
                image.url = isVideo ? app.util2.IceServerFactory.getVideoUrl(null, id) : app.util2.IceServerFactory.imageUrl(null, id);
                image.previewUrl = isVideo ? image.url.replace(".mp4", ".jpg") : image.url;
                images.add(image);
            }
        }
        return images;
    }
}
