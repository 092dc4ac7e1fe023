// Stand-in for the banner-ad service of a screen (ads are not part of this build): never enabled.
package ads;

import android.app.Activity;
import android.view.View;

/**
 * Banner ads of a screen. Ad services are not rebuilt, so ads are never enabled and nothing is
 * attached.
 */
public class AdHelper {

    public boolean isEnabled() {
        return false;
    }

    public void attach(Activity activity, View anchor) {
    }

    public boolean isAdsEnabled() {
        return isEnabled();
    }

    public void show(Activity activity, View anchor) {
        attach(activity, anchor);
    }
}
