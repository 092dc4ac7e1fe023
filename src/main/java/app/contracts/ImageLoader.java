package app.contracts;

import android.graphics.drawable.Drawable;

/**
 * The Drawable arrives through the callback, not a return value.
 */
public interface ImageLoader {

    void load(String url, ResultCallback<Drawable> callback);

}
