/*
 * Drives the checkout flow inside one container, where a single button both starts and advances
 * the steps. Each press validates the shown step. It then either swaps in the next fragment or
 * sends an event for the host to act on. Every swap is added to the back stack and announced with
 * UPDATE_UI_ON_STEP.
 */
package app.checkout;

import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;

public class StepNavigator {
    private final FragmentActivity host;
    private final CheckoutState state;
    private final CheckoutViewModel viewModel;
    private final int containerId;

    public StepNavigator(FragmentActivity host, CheckoutState s, CheckoutViewModel viewModel, int containerId, Button button) {
        this.containerId = containerId;
        this.host = host;
        this.state = s;
        this.viewModel = viewModel;
        button.setOnClickListener(this::onButtonClick);
        // Runs once at construction so the first step appears without a press.
        refreshStep();
    }

    private void onButtonClick(View view) {
        refreshStep();
    }

    private void replaceFragment(Fragment f) {
        host.getSupportFragmentManager()
                .beginTransaction()
                .addToBackStack(f.getClass().getSimpleName())
                .replace(containerId, f)
                .commit();
    }

    private void refreshStep() {
        FragmentManager fm = host.getSupportFragmentManager();
        // This cast requires every fragment placed in this container to extend
        // BaseCheckoutFragment.
        BaseCheckoutFragment current = (BaseCheckoutFragment) fm.findFragmentById(containerId);
        if (current != null) {
            // The fragment in the container is not shown: clear the back stack and start over
            if (!current.isVisible()) {
                // Popping immediately until the stack is empty leaves a clean container before the
                // first step is added again.
                while (fm.getBackStackEntryCount() > 0) {
                    fm.popBackStackImmediate();
                }

                current = null;
            }
        }

        if (current == null) {
            // The avatar step comes first only when required; with requiresAvatar false the flow
            // starts at step 2.
            if (state.requiresAvatar) {
                showStep(1);
            } else {
                showStep(2);
            }
            return;
        }

        // A failing step stays on screen and shows its own errors.
        if (current.validate(false)) {
            if (current instanceof AvatarFragment) {
                showStep(2);
                return;
            }

            if (current instanceof CustomerDataFragment) {
                // The customer step does not move on by itself. Saving and any next step are left
                // to whoever receives SAVE_CUSTOMER.
                viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.SAVE_CUSTOMER));
                return;
            }

            if (current instanceof PaymentFragment) {
                viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.CREDIT_CARD_CONTINUE));
            }
        }
    }

    public void showStep(int index) {
        switch (index) {
            case 1:
                replaceFragment(new AvatarFragment());
                break;

            case 3:
                replaceFragment(new PaymentFragment());
                break;

            case 2:
                replaceFragment(new CustomerDataFragment());
                break;
        }

        // This is sent even for an index with no case, where no fragment is replaced. The payload
        // is the boxed index.
        viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.UPDATE_UI_ON_STEP, index));
    }
}
