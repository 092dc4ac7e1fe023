/*
 * Holds typed references to the ttlock_upper_dialog layout: a LinearLayout root holding a panel, a
 * message and a name text, and an action button. inflate builds the layout and hands it to bind.
 * bind looks up each child by id and throws at once if one is missing, so every field of a built
 * binding is non-null.
 */
package de.brivilix.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import de.lorletec.R;

public final class TtlockUpperDialogBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final LinearLayout ttlockPanel;
    @NonNull
    public final TextView ttlockMessage;
    @NonNull
    public final TextView ttlockName;
    @NonNull
    public final MaterialButton ttlockAction;

    /**
     * Private, so a binding only comes from bind, which has already checked all the views.
     */
    private TtlockUpperDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout ttlockPanel, @NonNull TextView ttlockMessage, @NonNull TextView ttlockName, @NonNull MaterialButton ttlockAction) {
        this.rootView = rootView;
        this.ttlockPanel = ttlockPanel;
        this.ttlockMessage = ttlockMessage;
        this.ttlockName = ttlockName;
        this.ttlockAction = ttlockAction;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtlockUpperDialogBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates without a parent, so the layout params of the root are not resolved against any
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtlockUpperDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attach false returns the layout root itself and not the parent, which
        // bind needs. The root is then added to the parent by hand when asked.
        View root = inflater.inflate(R.layout.ttlock_upper_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtlockUpperDialogBinding bind(@NonNull View rootView) {
        // Each required view is looked up among the root's children. A missing id fails here with
        // the resource name in the message and is never left for later use.
        LinearLayout ttlockPanel = ViewBindings.findChildViewById(rootView, R.id.ttlock_panel);
        if (ttlockPanel == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_panel));
        }
        TextView ttlockMessage = ViewBindings.findChildViewById(rootView, R.id.ttlock_message);
        if (ttlockMessage == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_message));
        }
        TextView ttlockName = ViewBindings.findChildViewById(rootView, R.id.ttlock_name);
        if (ttlockName == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_name));
        }
        MaterialButton ttlockAction = ViewBindings.findChildViewById(rootView, R.id.ttlock_action);
        if (ttlockAction == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_action));
        }
        // The root passed in must be a LinearLayout, or this cast throws.
        return new TtlockUpperDialogBinding((LinearLayout) rootView, ttlockPanel, ttlockMessage, ttlockName, ttlockAction);
    }
}
