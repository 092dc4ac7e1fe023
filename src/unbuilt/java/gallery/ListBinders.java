/*
 * Static entry points that pair a UserActivityList with either an AdapterListener or an
 * ImageHandler.
 */
package gallery;

import imagehandling.ImageHandler;

import listeners.AdapterListener;

public final class ListBinders {

    public static void bindListener(UserActivityList adapter, AdapterListener listener) {
        throw null;
    }

    public static void bindAdapter(UserActivityList adapter, ImageHandler imageHandler) {
        throw null;
    }
}
