/*
 * Holds direct references to the views of the register-select layout, so screen code reaches them
 * without repeated lookups. A binding comes from inflate, which builds the layout and then calls
 * bind, or from bind on a view tree that already exists. Both paths end in the private
 * constructor, which stores each view once. Every lookup goes through find, which throws on the
 * first absent id, so a returned binding has every field set. Three views are exposed under two
 * field names each, and both names point at the same view.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;

/**
 * Binding for fragment_register_select (sign-in start screen). The one-letter fields are the
 * names the screen code uses for these views.
 */
public final class FragmentRegisterSelectBinding implements ViewBinding {
    /**
     * Root of the inflated layout. bind casts the given view to ScrollView, so a layout whose top
     * element is another type fails with ClassCastException.
     */
    private final ScrollView rootView;

    /** Header image. */
    public final ImageView headerImage;
    /** User name / e-mail input. */
    public final EditText usernameInput;
    /** Container of the user name input. */
    public final View username;
    /** Second e-mail input of the registration form. */
    public final EditText emailInput;
    /** Password input. */
    public final EditText passwordInput;
    /** Login button (also as login). */
    public final MaterialButton l;
    public final MaterialButton login;
    /** Busy indicator of the registration form. */
    public final ImageView registerProgress;
    public final MaterialButton biometricLogin;
    public final TextView forgetPassword;
    /** Create-account button (also as createAccount). */
    public final MaterialButton d;
    public final MaterialButton createAccount;
    /** Privacy and terms links. */
    public final TextView privacyPolicy;
    public final TextView m;
    /** Skip to the intro screen. */
    public final MaterialButton skip;
    /** Registration form parts. */
    public final View loginGroup;
    public final View registerGroup;
    public final TextView termsText;
    public final CheckBox loginCheckBox;

    private FragmentRegisterSelectBinding(ScrollView rootView, ImageView headerImage, EditText usernameInput, View username, EditText emailInput,
                                          EditText passwordInput, MaterialButton l, ImageView registerProgress, MaterialButton biometricLogin,
                                          TextView forgetPassword, MaterialButton d, TextView privacyPolicy,
                                          MaterialButton skip, View loginGroup, View registerGroup, TextView termsText, CheckBox loginCheckBox) {
        this.rootView = rootView;
        this.headerImage = headerImage;
        this.usernameInput = usernameInput;
        this.username = username;
        this.emailInput = emailInput;
        this.passwordInput = passwordInput;
        // l and login receive the same argument, as do d with createAccount and privacyPolicy with
        // m below. Each pair names one view, so a listener or state set through either name
        // affects that single view.
        this.l = l;
        this.login = l;
        this.registerProgress = registerProgress;
        this.biometricLogin = biometricLogin;
        this.forgetPassword = forgetPassword;
        this.d = d;
        this.createAccount = d;
        this.privacyPolicy = privacyPolicy;
        this.m = privacyPolicy;
        this.skip = skip;
        this.loginGroup = loginGroup;
        this.registerGroup = registerGroup;
        this.termsText = termsText;
        this.loginCheckBox = loginCheckBox;
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRegisterSelectBinding inflate(LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is passed to the inflater with attachToRoot false, so its layout params are
     * applied to the root without attaching it. addView does the attach separately, so parent must
     * be non-null when attachToParent is true.
     */
    public static FragmentRegisterSelectBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.fragment_register_select, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegisterSelectBinding bind(View rootView) {
        // Arguments are evaluated left to right, so the root cast runs before any lookup, and the
        // first missing id in argument order is the one reported.
        return new FragmentRegisterSelectBinding((ScrollView) rootView,
                find(rootView, R.id.header_image), find(rootView, R.id.username_input), find(rootView, R.id.username),
                find(rootView, R.id.email_input), find(rootView, R.id.password_input), find(rootView, R.id.login),
                find(rootView, R.id.register_progress), find(rootView, R.id.biometric_login),
                find(rootView, R.id.forget_password), find(rootView, R.id.create_account),
                find(rootView, R.id.privacy_policy), find(rootView, R.id.skip), find(rootView, R.id.login_group),
                find(rootView, R.id.register_group), find(rootView, R.id.terms_text), find(rootView, R.id.loginCheckBox));
    }

    /**
     * T is inferred from the constructor parameter at each call site. A view with the right id but
     * the wrong type therefore fails with ClassCastException inside bind rather than here.
     * findChildViewById searches only below root, not root itself.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
