/*
 * Static setter that stores an ImageHandler in a WoymView's imageHandler field.
 */
package suggest;

import imagehandling.ImageHandler;

public final class WoymInjector {

    public static void injectHandler(WoymView view, ImageHandler handler) {
        view.imageHandler = handler;
    }

}
