/*
 * Shows the user a long toast about a payment or check-in event, using the given activity. The
 * event's action and result code choose one of three texts: started, done, or failed.
 */
package app.ui;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.Toast;

import androidx.fragment.app.FragmentActivity;

import app.payment.PaymentEvent;
import de.lorletec.R;

/**
 * Tells the user how a check-in or payment started from a scan or a web page went.
 */
public final class PaymentHandler {

    private PaymentHandler() {
    }

    public static void handleLink(FragmentActivity activity, PaymentEvent event) {
        // A null activity or event, or an activity that is finishing, shows no toast.
        if (activity == null || event == null || activity.isFinishing()) return;
        String action = event.getAction();
        String text;
        // An action ending in "_START" counts as started whatever its result code, so a start
        // event with a failure code still shows the started text.
        if (action.endsWith("_START")) {
            text = activity.getString(R.string.payment_action_started);
        } else if (event.getResultCode() == Activity.RESULT_OK) {
            text = activity.getString(R.string.payment_action_done);
        } else {
            // On failure the event's own label is preferred; a null or empty label falls back to
            // the generic failed text.
            text = !TextUtils.isEmpty(event.getLabel()) ? event.getLabel() : activity.getString(R.string.payment_action_failed);
        }
        Toast.makeText(activity, text, Toast.LENGTH_LONG).show();
    }
}
