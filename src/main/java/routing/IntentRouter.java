package routing;

import android.app.Activity;
import android.content.Intent;

import de.lorletec.ui.MainActivity;

/**
 * Intents the main screen handles itself: the running training notification brings the user back
 * to the training tab.
 */
public final class IntentRouter {

    private IntentRouter() {
    }

    /** @return true when the intent was handled */
    public static boolean handle(Activity activity, Intent intent) {
        if ("TRAINING_WORKOUT".equals(intent.getStringExtra("extra_intent_type")) && activity instanceof MainActivity) {
            ((MainActivity) activity).selectTab(MainActivity.TAB_TRAINING);
            return true;
        }
        return false;
    }
}
