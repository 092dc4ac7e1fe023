package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;
import com.google.android.material.button.MaterialButton;
import android.view.View;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for fragment_register_lucy; studio login/registration (f logo, s/t labels, p studio, d name, e e-mail, c birthday, n consent, q privacy, o next, m register, b back). */
public final class FragmentRegisterLucyBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ImageView f;
    public final TextView s;
    public final TextView t;
    public final EditText p;
    public final EditText d;
    public final EditText e;
    public final EditText c;
    public final CheckBox n;
    public final TextView q;
    public final MaterialButton o;
    public final MaterialButton m;
    public final MaterialButton b;

    private FragmentRegisterLucyBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.f = find(rootView, R.id.lucy_logo);
        this.s = find(rootView, R.id.lucy_headline);
        this.t = find(rootView, R.id.lucy_lead);
        this.p = find(rootView, R.id.lucy_poi);
        this.d = find(rootView, R.id.lucy_name);
        this.e = find(rootView, R.id.lucy_email);
        this.c = find(rootView, R.id.lucy_birthday);
        this.n = find(rootView, R.id.lucy_consent);
        this.q = find(rootView, R.id.lucy_privacy);
        this.o = find(rootView, R.id.lucy_next);
        this.m = find(rootView, R.id.lucy_register);
        this.b = find(rootView, R.id.lucy_back);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRegisterLucyBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    public static FragmentRegisterLucyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_lucy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegisterLucyBinding bind(View rootView) {
        return new FragmentRegisterLucyBinding((ScrollView) rootView);
    }

    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
