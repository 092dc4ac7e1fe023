package callbacks;

import de.lorletec.ui.woym.model.WOYM;

/**
 * The default handling of the post composer's callbacks, for listeners that only want the created
 * post.
 */
public final class WoymDefaults {

    private WoymDefaults() {
    }

    /** A new post is ready to be written: nothing to do by default (the composer opens by itself). */
    public static void onWoymChanged(WOYM.Callback listener, WOYM woym) {
    }
}
