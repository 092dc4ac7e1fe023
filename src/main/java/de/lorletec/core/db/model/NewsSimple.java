package de.lorletec.core.db.model;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.api.modelnoproguard.news.News;
import de.lorletec.core.model.media.Media;
import de.lorletec.model.common.Image;
import images.ImageSize;

/**
 * A news article as the news lists show it: the article with its header picture, and the
 * video / liked flags of the home news categories.
 */
public class NewsSimple extends News {
    public boolean isVideo;
    public boolean isLiked;
    public Image image;

    public NewsSimple() {
    }

    public NewsSimple(News news, ImageSize size, boolean isVideo, int quality) {
        _id = news._id;
        title = news.title;
        sections = news.sections;
        created = news.created;
        categoryId = news.categoryId;
        media = news.media;
        references = news.references;
        this.isVideo = isVideo;
        Media header = media == null ? null : media.getHeaderOrThumbMedia();
        if (header != null) {
            image = new Image(header, isVideo, size != null && size.quality != 0 ? size.quality : quality);
        }
    }

    /** The list entries of these articles (an empty list for null). */
    public static List<NewsSimple> fromNews(List<News> news, ImageSize size, boolean isVideo, int quality) {
        List<NewsSimple> items = new ArrayList<>();
        if (news != null) {
            for (News n : news) {
                if (n != null) {
                    items.add(new NewsSimple(n, size, isVideo, quality));
                }
            }
        }
        return items;
    }

    public String getImageUrl() {
        return image == null ? null : image.url;
    }
}
