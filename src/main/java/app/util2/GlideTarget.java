package app.util2;


import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;

/**
 * Glide request listener with simpler callbacks: onLoadResult gets the resource, or null when
 * the load failed. Returning true means the result was handled and is not set on the target.
 */
public abstract class GlideTarget<T> implements RequestListener<T> {

    /** Called with each successfully loaded resource. */
    public boolean onLoaded(T resource, Object model) {
        return false;
    }

    /** Called with the resource, or with null when the load failed. */
    public boolean onLoadResult(T result, Object model) {
        return result != null && onLoaded(result, model);
    }

    public boolean onResourceReady(T resource, Object model) {
        return onLoadResult(resource, model);
    }

    @Override
    public boolean onLoadFailed(GlideException e, Object model, Target<T> target,
                                boolean isFirstResource) {
        return onLoadResult(null, model);
    }

    @Override
    public boolean onResourceReady(T resource, Object model, Target<T> target,
                                   DataSource dataSource, boolean isFirstResource) {
        return onResourceReady(resource, model);
    }
}
