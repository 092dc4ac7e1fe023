package imageloading;

import android.content.Context;

import com.bumptech.glide.Glide;

import comments.CommentsRequest;
import de.lorletec.ui.home.model.StreamItem;

import java.util.List;

/**
 * Starts loading the pictures of freshly loaded stream entries into Glide's cache, then hands the
 * entries on (the feed jobs publish them from the callback).
 */
public class ImageLoader {

    public void preloadImages(List<StreamItem> items, CommentsRequest sizes, boolean comments, Context context, Runnable done) {
        if (items != null && context != null) {
            for (StreamItem item : items) {
                String url = item.getImageUrl();
                if (url != null && !url.isEmpty()) {
                    Glide.with(context.getApplicationContext()).load(url).preload();
                }
            }
        }
        done.run();
    }

    public void loadImages(List<StreamItem> items, CommentsRequest sizes, boolean comments, Context context, Runnable done) {
        preloadImages(items, sizes, comments, context, done);
    }
}
