package imageloading;

import android.content.res.Resources;

import app.contracts.ImageLoader;
import app.di.AppInjector;

/** The app's image loader for a list that has none handed in. */
public final class ImageLoaderFactory {

    private ImageLoaderFactory() {
    }

    public static ImageLoader create(Resources resources) {
        return AppInjector.get(ImageLoader.class);
    }
}
