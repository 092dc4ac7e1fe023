/*
 * Connects the inflated dialog_cookies_settings layout to a text view and to accept and decline
 * buttons. Here the constructor itself fails fast: each field goes through find, which throws on a
 * missing id, so bind only casts the root and constructs.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for dialog_cookies_settings; cookie consent. */
public final class DialogCookiesSettingsBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView textView;
    public final MaterialButton acceptButton;
    public final MaterialButton declineButton;

    private DialogCookiesSettingsBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Lookups run in field order, so with several ids missing the message names the first,
        // e.g. cookies_text before cookies_accept.
        this.textView = find(rootView, R.id.cookies_text);
        this.acceptButton = find(rootView, R.id.cookies_accept);
        this.declineButton = find(rootView, R.id.cookies_decline);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static DialogCookiesSettingsBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static DialogCookiesSettingsBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.dialog_cookies_settings, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static DialogCookiesSettingsBinding bind(View rootView) {
        // The cast to LinearLayout happens before any lookup, so a wrong root type throws a
        // ClassCastException first.
        return new DialogCookiesSettingsBinding((LinearLayout) rootView);
    }

    private static <T extends View> T find(View root, int id) {
        // T is inferred from the field being assigned, so a view of a different class under the id
        // fails at that assignment rather than here.
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
