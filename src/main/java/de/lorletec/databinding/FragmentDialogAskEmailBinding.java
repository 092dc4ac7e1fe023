/*
 * Inflates the fragment_dialog_ask_email layout and exposes its text, e-mail input and two buttons
 * as public fields. Both inflate overloads end in bind, which hands the cast root to the
 * constructor. The constructor resolves every field through find, so a binding either has all four
 * views or is never created.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for fragment_dialog_ask_email; asks for the e-mail a social account lacks. */
public final class FragmentDialogAskEmailBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final TextView textView;
    public final EditText emailInput;
    public final MaterialButton submitButton;
    public final MaterialButton cancelButton;

    /**
     * Lookups run in field order, starting with ask_email_text, so the first missing id is the one
     * reported.
     */
    private FragmentDialogAskEmailBinding(LinearLayout rootView) {
        this.rootView = rootView;
        this.textView = find(rootView, R.id.ask_email_text);
        this.emailInput = find(rootView, R.id.ask_email_input);
        this.submitButton = find(rootView, R.id.ask_email_submit);
        this.cancelButton = find(rootView, R.id.ask_email_cancel);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentDialogAskEmailBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentDialogAskEmailBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only resolves the root's layout attributes. Attaching happens on the next lines
        // and needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_dialog_ask_email, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentDialogAskEmailBinding bind(View rootView) {
        // Throws ClassCastException before any child lookup if rootView is not a LinearLayout.
        return new FragmentDialogAskEmailBinding((LinearLayout) rootView);
    }

    /**
     * Searches the children of root for id and throws a NullPointerException carrying the resource
     * name, for example one ending in ask_email_input, when none matches. The generic type is
     * inferred from the field being assigned.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
