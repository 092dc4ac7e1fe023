/*
 * Hosts NotificationsFragment in a single-fragment activity and sets the notifications title each
 * time the screen starts.
 */
package de.lorletec.ui.notifications;

import android.app.Activity;

import de.lorletec.R;
import de.lorletec.ui.base.SingleFragmentActivityNew;

/**
 * The notifications screen (opened from the bell in the home toolbar).
 */
public class NotificationsActivity extends SingleFragmentActivityNew {

    public static void start(Activity activity) {
        // setClass replaces the class in the intent built by createIntent, so
        // NotificationsActivity hosts the fragment.
        activity.startActivity(createIntent(activity, null, NotificationsFragment.class)
                .setClass(activity, NotificationsActivity.class));
    }

    @Override
    protected void onStart() {
        super.onStart();
        setTitle(R.string.notifications_title);
    }
}
