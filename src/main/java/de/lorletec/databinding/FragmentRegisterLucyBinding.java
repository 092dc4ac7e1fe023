/*
 * Inflates the fragment_register_lucy layout, a ScrollView with a logo, two texts, four text
 * inputs, a consent checkbox, a privacy text and three buttons. Both inflate overloads end in
 * bind, which casts the root and passes it to the constructor. The constructor resolves the twelve
 * fields through find. The first id missing from the layout aborts construction with a
 * NullPointerException naming it. A returned binding therefore always has every field non-null.
 */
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

/** Binding for fragment_register_lucy; studio login/registration (logo, labels, studio, name, e-mail, birthday, consent, privacy, next, register, back). */
public final class FragmentRegisterLucyBinding implements ViewBinding {
    private final ScrollView rootView;
    public final ImageView lucyLogo;
    public final TextView lucyHeadline;
    public final TextView lucyLead;
    public final EditText lucyPoi;
    public final EditText lucyName;
    public final EditText lucyEmail;
    public final EditText lucyBirthday;
    public final CheckBox lucyConsent;
    public final TextView lucyPrivacy;
    public final MaterialButton lucyNext;
    public final MaterialButton lucyRegister;
    public final MaterialButton lucyBack;

    /**
     * Lookups run in the order lucy_logo through lucy_back. With both lucy_poi and lucy_consent
     * missing, the exception names only lucy_poi, because find stops at the first miss.
     */
    private FragmentRegisterLucyBinding(ScrollView rootView) {
        this.rootView = rootView;
        this.lucyLogo = find(rootView, R.id.lucy_logo);
        this.lucyHeadline = find(rootView, R.id.lucy_headline);
        this.lucyLead = find(rootView, R.id.lucy_lead);
        this.lucyPoi = find(rootView, R.id.lucy_poi);
        this.lucyName = find(rootView, R.id.lucy_name);
        this.lucyEmail = find(rootView, R.id.lucy_email);
        this.lucyBirthday = find(rootView, R.id.lucy_birthday);
        this.lucyConsent = find(rootView, R.id.lucy_consent);
        this.lucyPrivacy = find(rootView, R.id.lucy_privacy);
        this.lucyNext = find(rootView, R.id.lucy_next);
        this.lucyRegister = find(rootView, R.id.lucy_register);
        this.lucyBack = find(rootView, R.id.lucy_back);
    }

    @Override
    public ScrollView getRoot() {
        return rootView;
    }

    public static FragmentRegisterLucyBinding inflate(LayoutInflater inflater) {
        // A null parent with no attaching returns a detached root whose layout attributes are not
        // resolved against a container.
        return inflate(inflater, null, false);
    }

    public static FragmentRegisterLucyBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // parent only resolves the root's layout attributes. A true attachToParent adds the root
        // afterwards and then needs parent to be non-null.
        View root = inflater.inflate(R.layout.fragment_register_lucy, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static FragmentRegisterLucyBinding bind(View rootView) {
        // The cast throws ClassCastException if rootView is not a ScrollView, before any of the
        // twelve lookups.
        return new FragmentRegisterLucyBinding((ScrollView) rootView);
    }

    /**
     * Searches root's children for id and throws a NullPointerException with the resource name on
     * a miss. The return type follows the field assigned, so a view of the wrong class fails at
     * that assignment with ClassCastException.
     */
    private static <T extends View> T find(View root, int id) {
        T view = ViewBindings.findChildViewById(root, id);
        if (view == null) {
            throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
        }
        return view;
    }
}
