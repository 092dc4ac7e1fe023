/*
 * Static helper that assigns the image loader the profile feed adapter's holders use for avatars.
 */
package app.profile2;

import app.contracts.ImageLoader;

/**
 * Sets {@linkplain ProfileFeedAdapter#imageLoader}.
 */
public final class ProfileFeedAdapterBinder {

    public static void bindImageLoader(ProfileFeedAdapter profileFeedAdapter, ImageLoader il) {
        profileFeedAdapter.imageLoader = il;
    }
}
