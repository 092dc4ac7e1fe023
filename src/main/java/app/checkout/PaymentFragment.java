/*
 * Payment step screen. Its button asks the host to open card entry. Checkout events turn the
 * button off during progress and hide it once a card has been added. Theming comes from the shared
 * state's secondary color and tint lists.
 */
package app.checkout;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;
import app.util2.StyleUtils;

public class PaymentFragment extends BaseCheckoutFragment {
    private ImageView cardIcon;
    private TextView summaryText;
    private MaterialButton continueButton;

    @Override
    protected int getLayoutId() {
        return R.layout.checkout_payment;
    }

    @Override
    protected void bindViews(View root, LayoutInflater inflater) {
        cardIcon = root.findViewById(R.id.checkout_card);
        summaryText = root.findViewById(R.id.checkout_payment_summary);
        continueButton = root.findViewById(R.id.checkout_payment_continue);
        continueButton.setOnClickListener(this::onContinueClick);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // super.onCreate must run first because it assigns viewModel. Observing from onCreate ties
        // the observer to the fragment's lifecycle rather than to its view.
        super.onCreate(savedInstanceState);
        viewModel.events.observe(this, this::onPaymentEvent);
    }

    @Override
    protected void applyTheme() {
        StyleUtils.styleButton(
                requireContext(),
                0,
                viewModel.getState().textColorList,
                viewModel.getState().secondaryColor,
                continueButton
        );

        // Icon and summary text share tintList, so they change together with the theme.
        StyleUtils.tintImage(cardIcon, viewModel.getState().tintList);
        summaryText.setTextColor(viewModel.getState().tintList);
    }

    private void onContinueClick(View view) {
        viewModel.sendEvent(new CheckoutEvent(CheckoutEvent.OPEN_ADD_CREDIT_CARD));
    }

    private void onPaymentEvent(CheckoutEvent e) {
        switch (e.code) {
            case CheckoutEvent.SHOW_PROGRESS:
                // Disabling the button during progress stops repeated taps while a request is
                // running.
                continueButton.setEnabled(false);
                break;

            case CheckoutEvent.HIDE_PROGRESS:
                continueButton.setEnabled(true);
                break;

            case CheckoutEvent.OPEN_CREDIT_CARD_ADDED:
                // GONE is never undone here, so the button stays hidden for the rest of this
                // fragment's life.
                continueButton.setVisibility(View.GONE);
                break;
        }
    }
}
