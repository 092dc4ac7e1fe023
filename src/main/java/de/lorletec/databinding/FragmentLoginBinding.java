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

/** Binding for fragment_login; classic login form (g user name, e password, f forgot-password link, b submit, c cancel). */
public final class FragmentLoginBinding implements ViewBinding {
    private final ScrollView rootView;
    public final EditText g;
    public final EditText e;
    public final TextView f;
    public final MaterialButton b;
    public final MaterialButton c;

    private FragmentLoginBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.g = find(rootView, R.id.login_username);
        this.e = find(rootView, R.id.login_password);
        this.f = find(rootView, R.id.login_forgot);
        this.b = find(rootView, R.id.login_submit);
        this.c = find(rootView, R.id.login_cancel);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentLoginBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_login, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentLoginBinding bind(View rootView) {
        return new FragmentLoginBinding((ScrollView) rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
