/*
 * Holds the shared CheckoutState and an event channel for the checkout screens, and keeps both for
 * as long as the ViewModel lives.
 */
package app.checkout;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class CheckoutViewModel extends ViewModel {
    private final MutableLiveData<CheckoutState> state = new MutableLiveData<>();
    public final MutableLiveData<CheckoutEvent> events = new MutableLiveData<>();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public CheckoutState getState() {
        // Null until updateState has run.
        return state.getValue();
    }

    public void sendEvent(CheckoutEvent event) {
        // Posting to the main looper lets any thread send events. setValue later runs there and
        // dispatches the event to active observers.
        mainHandler.post(() -> events.setValue(event));
    }

    public void updateState(CheckoutState s) {
        // LiveData.setValue must be called on the main thread.
        state.setValue(s);
    }
}
