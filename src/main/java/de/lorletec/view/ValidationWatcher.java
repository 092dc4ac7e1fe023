package de.lorletec.view;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Cuts the digits typed after the decimal separator ('.' or ',') down to the given number of
 * decimals, so "12.345" becomes "12.34" with two decimals.
 */
public class ValidationWatcher implements TextWatcher {

    private final int decimals;

    public ValidationWatcher(int decimals) {
        this.decimals = decimals;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String text = s.toString();
        int separator = Math.max(text.indexOf('.'), text.indexOf(','));
        if (separator >= 0 && text.length() - separator - 1 > decimals) {
            s.delete(separator + 1 + decimals, text.length());
        }
    }
}
