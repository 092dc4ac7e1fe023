package app.profile2;

import app.contracts.ImageLoader;

/**
 * Sets {@linkplain VacationAdapter#imageLoader}.
 */
public final class ImageLoaderBinder {
    /**
     * Injection hook; replaces the loader used when binding avatars.
     */
    public static void bindImageLoader(VacationAdapter vacationAdapter, ImageLoader il) {
        vacationAdapter.imageLoader = il;
    }
}
