/*
 * Inflates the fragment_ralvanex_register layout and binds its back button, explanation text,
 * e-mail field and submit button under a LinearLayout root. Both inflate overloads end in bind,
 * which passes the cast root to the constructor. The constructor resolves each field through find.
 * The first id missing from the layout stops construction with a NullPointerException, so no
 * binding is ever returned with a null view.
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

/** Binding for fragment_ralvanex_register; e-mail sign-up sheet. */
public final class FragmentRalvanexRegisterBinding implements ViewBinding {
    private final LinearLayout rootView;
    public final MaterialButton backBtn;
    public final TextView explanation;
    public final EditText email;
    public final MaterialButton submit;

    private FragmentRalvanexRegisterBinding(LinearLayout rootView) {
        this.rootView = rootView;
        // Order matters for reporting: ralvanex_back is checked first, so when several ids are
        // missing only the earliest in this list is named.
        this.backBtn = find(rootView, R.id.ralvanex_back);
        this.explanation = find(rootView, R.id.ralvanex_explanation);
        this.email = find(rootView, R.id.ralvanex_email);
        this.submit = find(rootView, R.id.ralvanex_submit);
    }

    @Override
    public LinearLayout getRoot() {
        return rootView;
    }

    public static FragmentRalvanexRegisterBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRalvanexRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only resolves the root's layout attributes. Attaching needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_ralvanex_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRalvanexRegisterBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a LinearLayout.
        return new FragmentRalvanexRegisterBinding((LinearLayout) rootView);
    }

    /**
     * Searches only the children of root and converts a miss into a NullPointerException with the
     * id's resource name.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
