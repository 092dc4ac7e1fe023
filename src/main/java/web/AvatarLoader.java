/*
 * Loads the image's url into the view through Glide, cropped to a circle; a null view, a null
 * image or an empty image does nothing.
 */
package web;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import de.lorletec.model.common.Image;

/**
 * Shows a picked image (before its upload) as a round avatar.
 */
public final class AvatarLoader {

    private AvatarLoader() {
    }

    public static void load(Context context, ImageView view, Image image) {
        if (view == null || image == null || image.isEmpty()) {
            return;
        }
        // Glide.with(context) ties the request to that context's lifecycle.
        Glide.with(context).load(image.url).apply(RequestOptions.circleCropTransform()).into(view);
    }
}
