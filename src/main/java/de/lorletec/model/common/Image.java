package de.lorletec.model.common;

import content.ContentType;

import java.util.ArrayList;
import java.util.List;

/**
 * One image of a gallery or list, with what it shows and its social data.
 */
public class Image {
    public String id;
    public ContentType type;
    public String url;
    public String previewUrl;
    /** A picture picked on the device: its content uri, file and path, and whether the file goes after the upload. */
    public android.net.Uri uri;
    public java.io.File file;
    public String filePath;
    public boolean deleteFileAfterUpload;
    public String description;
    public String targetId;
    public String onClickUrl;
    public String cloudinaryId;
    public String ownerId;
    public String ownerName;
    public String ownerAvatar;
    public Object source;
    public boolean isVideo;
    public boolean isLiked;
    public boolean isRated;
    public boolean disableLike;
    public boolean disableSocial;
    public boolean socialDataLoaded;
    public int likeCount;
    public int commentCount;
    /** The user account (not the profile) of the owner. */
    public String ownerUserId;
    public int shareCount;
    public int previewCacheW;
    public int previewCacheH;

    public boolean isYoutube;

    public Image() {
    }

    /** A picture or video stored at cloudinary, in the given quality. */
    public Image(de.lorletec.core.model.media.Media media, boolean isVideo, int quality) {
        this.cloudinaryId = media.cloudinaryId;
        this.isVideo = isVideo;
        this.url = media.url != null ? media.url : app.web.ImageUrlHelper.obtainCloudinaryUrl(media.cloudinaryName, media.cloudinaryId,
                (int) media.width, (int) media.height, 0, 0, quality);
        this.previewUrl = isVideo ? app.web.ImageUrlHelper.obtainCloudinaryUrl(media.cloudinaryName, media.cloudinaryId,
                (int) media.width, (int) media.height, 0, 0, quality) : url;
    }

    public Image(de.lorletec.api.modelnoproguard.media.MediaSimple media, boolean isVideo, int quality) {
        this.cloudinaryId = media.cloudinary_id;
        this.isVideo = isVideo;
        this.url = media.url != null ? media.url : app.web.ImageUrlHelper.obtainCloudinaryUrl(media.cloudinary_name, media.cloudinary_id,
                (int) media.width, (int) media.height, 0, 0, quality);
        this.previewUrl = isVideo ? app.web.ImageUrlHelper.obtainCloudinaryUrl(media.cloudinary_name, media.cloudinary_id,
                (int) media.width, (int) media.height, 0, 0, quality) : url;
    }

    /** A YouTube video, by its id. */
    public Image(String youtubeId) {
        this.id = youtubeId;
        this.url = "https://www.youtube.com/watch?v=" + youtubeId;
    }

    /** A plain picture by its url; a tap on it opens onClickUrl (an ad's link). */
    public Image(String url, String onClickUrl) {
        this.url = url;
        this.onClickUrl = onClickUrl;
    }

    public boolean isEmpty() {
        return (url == null || url.isEmpty()) && (cloudinaryId == null || cloudinaryId.isEmpty());
    }

    public static Image fromUrl(String url) {
        Image image = new Image();
        image.url = url;
        image.previewUrl = url;
        return image;
    }

    public static List<Image> fromPickerList(List<?> picked) {
        List<Image> list = new ArrayList<>();
        if (picked != null) {
            for (Object o : picked) {
                list.add(fromUrl(String.valueOf(o)));
            }
        }
        return list;
    }

    public static class Builder {
        private final Image image = new Image();

        public Builder likeCount(int likeCount) {
            image.likeCount = likeCount;
            return this;
        }

        public Builder description(String description) {
            image.description = description;
            return this;
        }

        public Image build() {
            return image;
        }
    }
}
