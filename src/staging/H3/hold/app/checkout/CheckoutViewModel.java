package app.checkout;

import androidx.lifecycle.C_2;
import androidx.lifecycle.ViewModel;

/**
 * One instance per activity, shared by every checkout step. It holds the state and the events the
 * steps send and receive.
 */
public class CheckoutViewModel extends ViewModel {
    private final C_2<CheckoutState> state = new C_2<>();
    public final C_2<CheckoutEvent> events = new C_2<>();

    public CheckoutState getState() {
        return state.e();
    }

    public void sendEvent(CheckoutEvent event) {
        events.l(event);
    }

    public void updateState(CheckoutState s) {
        state.o(s);
    }
}
