package app.contracts;

import android.graphics.drawable.Drawable;

/**
 * The Drawable arrives through the callback, not a return value.
 */
public interface ImageLoader extends ImageDisplayer {

    /** The size the list avatars are loaded in. */
    images.ImageSize imageSize = new images.ImageSize(200);

    void load(String url, ResultCallback<Drawable> callback);

    /** Shows the image at url in the view; the callback runs once it is there. */
    @Override
    default void display(String url, android.widget.ImageView view, SimpleSuccessCallback callback) {
        load(url, drawable -> {
            view.setImageDrawable(drawable);
            if (callback != null) callback.onSuccess();
        });
    }

    /** Shows the image at url in the view, through the screen's Glide request manager. */
    default void loadImage(com.bumptech.glide.RequestManager glide, String url, android.widget.ImageView view) {
        glide.load(url).into(view);
    }

    default void load(com.bumptech.glide.RequestManager glide, String url, android.widget.ImageView view) {
        loadImage(glide, url, view);
    }

    /** Shows a picked image (its local address) in the view. */
    static void load(android.content.Context context, android.widget.ImageView view, de.lorletec.model.common.Image image) {
        com.bumptech.glide.Glide.with(context).load(image.url).into(view);
    }

    /** Shows a picked image (its uri, else its address) with rounded corners of the given radius. */
    static void load(android.content.Context context, de.lorletec.model.common.Image image, android.widget.ImageView view, int radius) {
        if (context == null || image == null) return;
        Object source = image.uri != null ? image.uri : image.url;
        com.bumptech.glide.Glide.with(context).load(source)
                .transform(new com.bumptech.glide.load.resource.bitmap.CenterCrop(), new com.bumptech.glide.load.resource.bitmap.RoundedCorners(Math.max(1, radius)))
                .into(view);
    }

    /** Shows the image at url in the view (round when circle is set; centerCrop: cropped to fill the view). */
    static void load(android.content.Context context, String url, android.widget.ImageView view, boolean circle, boolean centerCrop) {
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(context).load(url);
        if (circle) {
            request = request.circleCrop();
        } else if (centerCrop) {
            request = request.centerCrop();
        }
        request.into(view);
    }

    /** Shows the image at url in the view for the fragment (round when circle is set). */
    static void load(androidx.fragment.app.Fragment fragment, String url, android.widget.ImageView view, boolean circle) {
        com.bumptech.glide.RequestBuilder<Drawable> request = com.bumptech.glide.Glide.with(fragment).load(url);
        if (circle) {
            request = request.circleCrop();
        }
        request.into(view);
    }
}
