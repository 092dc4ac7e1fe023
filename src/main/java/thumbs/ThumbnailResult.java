package thumbs;

import java.util.List;

/**
 * The thumbnails loaded by one LoadThumbsJob.
 */
public class ThumbnailResult {
    public final String key;
    public final List<ThumbnailItem> items;

    public ThumbnailResult(String key, List<ThumbnailItem> items) {
        this.key = key;
        this.items = items;
    }
}
