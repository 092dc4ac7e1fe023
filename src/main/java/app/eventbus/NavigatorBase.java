/*
 * Base holding one static launcher, which opens a fixed privacy-policy page in the in-app web view
 * under a title taken from a string resource.
 */
package app.eventbus;

import android.app.Activity;

import de.lorletec.R;
import de.lorletec.ui.webview.WebViewActivity;

public class NavigatorBase {

    public static void showHcPrivacyPolicy(Activity activity) {
        WebViewActivity.launch(activity, activity.getString(R.string.float_privacy), "https://www.studio-one.example/en/datenschutz", null);
    }

}
