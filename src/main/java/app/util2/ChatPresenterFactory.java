package app.util2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.request.RequestOptions;

import app.contracts.ImageLoader;
import app.contracts.ResultCallback;

/**
 * Loads images with the given Glide options (size, placeholders) and hands the drawable to the
 * callback on the main thread.
 */
public class ChatPresenterFactory implements ImageLoader {

    private final RequestManager requestManager;
    private final RequestOptions options;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public ChatPresenterFactory(Context context, RequestOptions options) {
        this.requestManager = Glide.with(context);
        this.options = options;
    }

    @Override
    public void load(String url, ResultCallback<Drawable> callback) {
        requestManager.load(url).apply(options).listener(new GlideTarget<Drawable>() {
            @Override
            public boolean onLoaded(Drawable drawable, Object model) {
                // A submitted request reports on Glide's loading thread; callers show the drawable.
                mainHandler.post(() -> callback.onSuccess(drawable));
                return true;
            }
        }).submit();
    }
}
