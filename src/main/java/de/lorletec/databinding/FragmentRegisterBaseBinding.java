/*
 * Inflates the fragment_register_base layout, a ScrollView with a title, name, e-mail and password
 * fields, a legal text and register and login buttons. Both inflate overloads end in bind, which
 * casts the root and hands it to the constructor. The constructor fills the seven fields through
 * find. A missing id throws a NullPointerException during construction, so a returned binding
 * always has every view set.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for fragment_register_base; classic registration form. */
public final class FragmentRegisterBaseBinding implements ViewBinding {
    private final ScrollView rootView;
    public final TextView title;
    public final EditText name;
    public final EditText email;
    public final EditText password;
    public final TextView legalText;
    public final MaterialButton registerButton;
    public final MaterialButton loginButton;

    /**
     * Lookups follow field order from register_base_title to register_base_login. Only the first
     * missing id is reported, because find throws immediately.
     */
    private FragmentRegisterBaseBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.title = find(rootView, R.id.register_base_title);
        this.name = find(rootView, R.id.register_base_name);
        this.email = find(rootView, R.id.register_base_email);
        this.password = find(rootView, R.id.register_base_password);
        this.legalText = find(rootView, R.id.register_base_legal);
        this.registerButton = find(rootView, R.id.register_base_register);
        this.loginButton = find(rootView, R.id.register_base_login);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRegisterBaseBinding inflate(LayoutInflater inflater) {
        // With no parent and no attaching, the root stays detached and its layout attributes are
        // not resolved.
        return inflate(inflater, null, false);
    }

    public static FragmentRegisterBaseBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only resolves the root's layout attributes. Attaching is a separate addView that
        // needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_register_base, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegisterBaseBinding bind(View rootView) {
        // The cast throws ClassCastException if the root is not a ScrollView, before any child is
        // looked up.
        return new FragmentRegisterBaseBinding((ScrollView) rootView);
    }

    /**
     * Finds id among root's children and throws a NullPointerException with its resource name when
     * absent. The result is typed by the field it is assigned to.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
