/*
 * Inflates the fragment_register layout, a ScrollView with five text inputs, birthdate and gender
 * texts, a checkbox with its text and two buttons. Both inflate overloads end in bind, which
 * passes the cast root to the constructor. The constructor resolves all eleven fields through find
 * in declaration order. Any missing id stops construction with a NullPointerException naming that
 * id, so a returned binding never holds a null view.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for fragment_register; registration dialog. */
public final class FragmentRegisterBinding implements ViewBinding {
    private final ScrollView rootView;
    public final EditText firstName;
    public final EditText lastName;
    public final EditText username;
    public final EditText email;
    public final EditText password;
    public final TextView birthdate;
    public final TextView gender;
    public final CheckBox tosCb;
    public final TextView tos;
    public final MaterialButton create;
    public final MaterialButton submitButton;

    /**
     * Lookups run top to bottom. If register_email and register_tos are both missing, only
     * register_email is named.
     */
    private FragmentRegisterBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.firstName = find(rootView, R.id.register_first_name);
        this.lastName = find(rootView, R.id.register_last_name);
        this.username = find(rootView, R.id.register_username);
        this.email = find(rootView, R.id.register_email);
        this.password = find(rootView, R.id.register_password);
        this.birthdate = find(rootView, R.id.register_birthdate);
        this.gender = find(rootView, R.id.register_gender);
        this.tosCb = find(rootView, R.id.register_tos_cb);
        this.tos = find(rootView, R.id.register_tos);
        this.create = find(rootView, R.id.register_create);
        // submitButton is resolved from register_close, not from an id matching its field name, so
        // renaming either side needs the other checked.
        this.submitButton = find(rootView, R.id.register_close);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRegisterBinding inflate(LayoutInflater inflater) {
        // No parent and no attaching leave the root detached, with its layout attributes
        // unresolved.
        return inflate(inflater, null, false);
    }

    public static FragmentRegisterBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only resolves layout attributes. When attachToParent is true, addView runs on it
        // and so requires it to be non-null.
        View root = inflater.inflate(R.layout.fragment_register, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegisterBinding bind(View rootView) {
        // The cast throws ClassCastException if rootView is not a ScrollView.
        return new FragmentRegisterBinding((ScrollView) rootView);
    }

    /**
     * Child-only lookup that converts a missing id into a NullPointerException with the id's
     * resource name, so the constructor never stores null.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
