/*
 * Base for each checkout step screen. It fetches the view model shared by the whole activity, then
 * builds the view in a fixed order: inflate, bindViews, applyTheme, bindData. Subclasses supply
 * the layout and view lookups and may override theming, data binding and validate. They use the
 * helpers here to style fields and show errors from the shared CheckoutState. Every helper reads
 * getState(), so the state must be set on the view model before the first view is created.
 */
package app.checkout;

import android.content.res.ColorStateList;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util2.SimpleTextWatcher;

public abstract class BaseCheckoutFragment extends Fragment {
    protected CheckoutViewModel viewModel;

    protected abstract void bindViews(View root, LayoutInflater inflater);

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Scoping the provider to the activity gives every step fragment the same
        // CheckoutViewModel instance, so their state and events are shared.
        viewModel = new ViewModelProvider(requireActivity()).get(CheckoutViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        // Views are bound before theming and data because applyTheme and bindData use the fields
        // that bindViews assigns.
        bindViews(view, inflater);
        applyTheme();
        bindData();
        return view;
    }

    protected void bindData() {
    }

    protected void markRequired(TextView textView) {
        // Appends " *" to the current hint. Hints come fresh from the layout on each inflation, so
        // the mark is added once per view.
        String txt = textView.getHint() + " *";
        textView.setHint(txt);
    }

    protected void markRequiredIf(TextView textView, boolean condition) {
        if (condition) {
            markRequired(textView);
        }
    }

    protected void hideErrorOnInput(EditText editText, TextView errorView, CheckBox checkBox) {
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Empty text leaves the error as it is. With a checkbox, the error is removed
                // (GONE) only while the box is checked. Without one, the error is hidden but keeps
                // its layout space.
                if (s.length() > 0) {
                    if (checkBox != null) {
                        if (checkBox.isChecked()) {
                            errorView.setVisibility(View.GONE);
                        }

                        return;
                    }

                    errorView.setVisibility(View.INVISIBLE);
                }
            }
        });
    }

    protected void showError(TextView textView) {
        // Every error view shows the same shared state title, whatever field failed.
        textView.setText(viewModel.getState().title);
        textView.setVisibility(View.VISIBLE);
    }

    protected void setTextIfPresent(TextView textView, String value) {
        if (value != null) {
            textView.setText(value);
        }
    }

    protected void styleField(TextView textView) {
        textView.setTextColor(viewModel.getState().textColorList);
        textView.setHintTextColor(viewModel.getState().hintColorList);
        ViewCompat.setBackgroundTintList(textView, viewModel.getState().tintList);
    }

    protected void styleFieldWithIcon(TextView textView) {
        styleField(textView);
        textView.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, viewModel.getState().endIcon, null);
    }

    protected void applyTheme() {
    }

    protected void hideView(TextView v) {
        v.setVisibility(View.INVISIBLE);
    }

    protected int getAccentColor() {
        return viewModel.getState().accentColor;
    }

    protected ColorStateList getTintList() {
        return viewModel.getState().textColorList;
    }

    protected int getPrimaryColor() {
        return viewModel.getState().primaryColor;
    }

    public boolean validate(boolean fromButton) {
        // By default the step accepts; steps with required input override this.
        return true;
    }
}
