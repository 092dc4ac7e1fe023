package app.checkout;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * One instance per activity, shared by every checkout step. It holds the state and the events the
 * steps send and receive.
 */
public class CheckoutViewModel extends ViewModel {
    private final MutableLiveData<CheckoutState> state = new MutableLiveData<>();
    public final MutableLiveData<CheckoutEvent> events = new MutableLiveData<>();

    public CheckoutState getState() {
        return state.getValue();
    }

    public void sendEvent(CheckoutEvent event) {
        events.postValue(event);
    }

    public void updateState(CheckoutState s) {
        state.setValue(s);
    }
}
