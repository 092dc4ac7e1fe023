/*
 * Inflates the fragment_login layout, a ScrollView holding the user name and password fields, the
 * forgot-password text and the submit and cancel buttons. Both inflate overloads end in bind,
 * which casts the root and passes it to the constructor. There find resolves the five fields in
 * order. A missing view aborts construction with a NullPointerException naming its id, so callers
 * never receive a partly filled binding.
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

/** Binding for fragment_login; classic login form (user name, password, forgot-password link, submit, cancel). */
public final class FragmentLoginBinding implements ViewBinding {
    private final ScrollView rootView;
    public final EditText loginUsername;
    public final EditText loginPassword;
    public final TextView loginForgot;
    public final MaterialButton loginSubmit;
    public final MaterialButton loginCancel;

    /**
     * Fields are resolved top to bottom. If both login_password and login_forgot are missing, only
     * login_password is reported.
     */
    private FragmentLoginBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.loginUsername = find(rootView, R.id.login_username);
        this.loginPassword = find(rootView, R.id.login_password);
        this.loginForgot = find(rootView, R.id.login_forgot);
        this.loginSubmit = find(rootView, R.id.login_submit);
        this.loginCancel = find(rootView, R.id.login_cancel);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only serves to resolve the root's layout attributes. A true attachToParent with a
        // null parent fails at addView.
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginBinding bind(View rootView) {
        // Throws ClassCastException if the root is not a ScrollView.
        return new FragmentLoginBinding((ScrollView) rootView);
    }

    /**
     * Child-only lookup that turns a missing id into a NullPointerException with the id's resource
     * name, so the constructor never stores null.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
