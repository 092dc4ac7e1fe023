/*
 * Shows an image from a URL in an ImageView, then calls back.
 */
package app.contracts;

import android.widget.ImageView;

public interface ImageDisplayer {
    void display(String url, ImageView view, SimpleSuccessCallback callback);
}
