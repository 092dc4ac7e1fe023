package imagerequest;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.bumptech.glide.request.target.Target;

/**
 * The Glide request options of the app's image views, chainable as ImageOptions.
 */
public class ImageOptions extends RequestOptions {

    @Override
    public ImageOptions error(Drawable drawable) {
        super.error(drawable);
        return this;
    }

    @Override
    public ImageOptions placeholder(Drawable drawable) {
        super.placeholder(drawable);
        return this;
    }

    @Override
    public ImageOptions fallback(Drawable drawable) {
        super.fallback(drawable);
        return this;
    }

    @Override
    public ImageOptions circleCrop() {
        super.circleCrop();
        return this;
    }

    /** Square size in pixels; a size below 1 keeps the image's own size. */
    public ImageOptions overrideSize(int size) {
        super.override(size < 1 ? Target.SIZE_ORIGINAL : size);
        return this;
    }

    /** Width and height in pixels. */
    public ImageOptions resize(int width, int height) {
        super.override(width, height);
        return this;
    }

    /** The app's defaults: cached on disk, shown centered. */
    public ImageOptions applyDefaults() {
        super.diskCacheStrategy(DiskCacheStrategy.AUTOMATIC);
        super.centerInside();
        return this;
    }
}
