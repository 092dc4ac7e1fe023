package app.web;

import android.app.Activity;
import android.content.Context;
import android.util.Patterns;
import android.widget.EditText;
import android.widget.Toast;

import java.math.BigInteger;
import java.util.Locale;

import de.lorletec.R;

/**
 * Checks of what users type into forms: e-mail addresses, passwords, IBAN and BIC. Field checks
 * show their error on the field.
 */
public final class EmailValidator {

    /** A password needs this many characters, a letter and a digit. */
    public static final int MIN_PASSWORD_LENGTH = 8;

    private EmailValidator() {
    }

    // ---- e-mail

    public static boolean isValidEmail(CharSequence email) {
        return email != null && Patterns.EMAIL_ADDRESS.matcher(email.toString().trim()).matches();
    }

    public static boolean isValid(CharSequence email) {
        return isValidEmail(email);
    }

    /** Like isValid; an invalid address is told with a toast. */
    public static boolean isValid(Context context, CharSequence email) {
        boolean ok = isValidEmail(email);
        if (!ok && context != null) Toast.makeText(context, R.string.error_invalid_email, Toast.LENGTH_SHORT).show();
        return ok;
    }

    /** Classic registration form: a name, a valid e-mail and a valid password. */
    public static boolean isValid(Activity activity, String name, EditText passwordField, EditText emailField) {
        if (name == null || name.trim().isEmpty()) {
            if (activity != null) Toast.makeText(activity, R.string.inline_error, Toast.LENGTH_SHORT).show();
            return false;
        }
        return validate(activity, name, emailField, passwordField);
    }

    /** Registration form: a valid e-mail in the e-mail field and a valid password. */
    public static boolean validate(Activity activity, String username, EditText emailField, EditText passwordField) {
        if (!isValidEmail(emailField.getText())) {
            emailField.setError(emailField.getContext().getString(R.string.error_invalid_email));
            emailField.requestFocus();
            return false;
        }
        return validate(passwordField, 0, 0);
    }

    // ---- password

    public static boolean isValidPassword(CharSequence password) {
        if (password == null || password.length() < MIN_PASSWORD_LENGTH) return false;
        boolean letter = false;
        boolean digit = false;
        for (int i = 0; i < password.length(); i++) {
            char c = password.charAt(i);
            letter |= Character.isLetter(c);
            digit |= Character.isDigit(c);
        }
        return letter && digit;
    }

    /**
     * Checks the password in the field; a weak one gets the rules as field error.
     *
     * @param durationMs how long the hint is meant to show (the field error stays until edited)
     * @param gravity    where the hint sits (the field error shows at the field's end)
     */
    public static boolean validate(EditText passwordField, int durationMs, int gravity) {
        if (isValidPassword(passwordField.getText())) return true;
        passwordField.setError(passwordField.getContext().getString(R.string.auth_password_tooltip));
        passwordField.requestFocus();
        return false;
    }

    // ---- bank data

    /** 0 = valid IBAN, 1 = empty, 2 = not a valid IBAN (format or check digits). */
    public static int validate(String iban) {
        if (iban == null || iban.trim().isEmpty()) return 1;
        String s = iban.replace(" ", "").toUpperCase(Locale.ROOT);
        if (!s.matches("[A-Z]{2}[0-9]{2}[A-Z0-9]{11,30}")) return 2;
        String rearranged = s.substring(4) + s.substring(0, 4);
        StringBuilder digits = new StringBuilder();
        for (char c : rearranged.toCharArray()) {
            digits.append(Character.isDigit(c) ? String.valueOf(c) : String.valueOf(c - 'A' + 10));
        }
        return new BigInteger(digits.toString()).mod(BigInteger.valueOf(97)).intValue() == 1 ? 0 : 2;
    }

    public static int validateIban(String iban) {
        return validate(iban);
    }

    /** 8 or 11 characters: bank (4 letters), country (2 letters), location and optional branch. */
    public static boolean isValidBic(String bic) {
        return bic != null && bic.trim().toUpperCase(Locale.ROOT).matches("[A-Z]{6}[A-Z0-9]{2}([A-Z0-9]{3})?");
    }
}
