/*
 * Loads images by URL with Glide, either into an ImageView or into a Drawable callback. configure
 * runs once in the constructor. It sets default request options on the RequestManager: a tinted
 * loading drawable with a size override for the circle variant, otherwise a grey-tinted
 * placeholder without transforms. A cross-fade transition is used only when one is asked for. The
 * shorter constructors chain down to the four-argument one, with false for every flag they leave
 * out.
 */
package transition;

import imageres.ImageColors;
import imageres.ImageDimens;
import imageres.ImageDrawables;

import com.bumptech.glide.TransitionOptions;

import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.bumptech.glide.request.RequestOptions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import app.contracts.ImageLoader;
import app.contracts.ResultCallback;

import app.util2.GlideTarget;
import app.util2.MapUtils;
import app.util2.UiUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class GlideImageLoader implements ImageLoader {

    private final RequestManager requestManager;
    private TransitionOptions transitionOptions;


    public GlideImageLoader(Context context) {
        this(context, false);
    }

    public GlideImageLoader(Context context, boolean transition) {
        this(context, transition, false);
    }

    public GlideImageLoader(Context context, boolean transition, boolean circle) {
        this(context, transition, circle, false);
    }

    public GlideImageLoader(Context context, boolean transition, boolean circle, boolean iconPlaceholder) {
        requestManager = Glide.with(context);
        configure(context, transition, circle, iconPlaceholder);
    }

    @Override
    public void load(String url, final ResultCallback<Drawable> callback) {
        // Only the success path reaches the callback in this code. submit() starts the load
        // without a view target.
        requestManager.load(url).listener(new GlideTarget<Drawable>() {
            @Override
            public boolean onLoaded(Drawable drawable, Object model) {
                callback.onSuccess(drawable);
                return true;
            }
        }).submit();
    }

    public void load(String url, ImageView imageView) {
        // transitionOptions is set only when the loader was built with transition true; otherwise
        // the defaults already turn animation off.
        if (transitionOptions != null) {
            requestManager.load(url).transition(transitionOptions).into(imageView);
        } else {
            requestManager.load(url).into(imageView);
        }
    }

    private void configure(Context context, boolean transition, boolean circle, boolean iconPlaceholder) {
        RequestOptions base;
        if (circle) {
            Drawable d = UiUtils.getTintedDrawable(ImageDrawables.loadingDrawable, ImageColors.loadingTint, context);
            int dimen = MapUtils.getPixelDimension(context.getResources(), ImageDimens.cornerRadius);
            // override(int) uses the same pixel size for width and height.
            base = new RequestOptions().error(d).placeholder(d).override(dimen);
        } else {
            Drawable d = UiUtils.getColorTintedDrawable(ImageDrawables.placeholderDrawable, context, -7829368);
            base = new RequestOptions().dontTransform()
                    .error(d);
            // The icon is always the error drawable; this flag only decides whether it is also the
            // placeholder instead of a plain light grey.
            if (iconPlaceholder) {
                base = base.placeholder(d);
            } else {
                base = base.placeholder(new ColorDrawable(Color.LTGRAY));
            }
        }
        if (transition) {
            transitionOptions = DrawableTransitionOptions.with(new CrossFadeFactoryProvider());
        } else {
            base = base.dontAnimate();
        }
        // Changes the defaults of the RequestManager from Glide.with, so later loads through it in
        // both load methods use these options.
        requestManager.applyDefaultRequestOptions(base);
    }
}
