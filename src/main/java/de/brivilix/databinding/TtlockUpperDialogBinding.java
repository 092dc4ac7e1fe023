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
    public final LinearLayout b;
    @NonNull
    public final TextView d;
    @NonNull
    public final TextView e;
    @NonNull
    public final MaterialButton f;

    private TtlockUpperDialogBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout b, @NonNull TextView d, @NonNull TextView e, @NonNull MaterialButton f) {
        this.rootView = rootView;
        this.b = b;
        this.d = d;
        this.e = e;
        this.f = f;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static TtlockUpperDialogBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static TtlockUpperDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.ttlock_upper_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static TtlockUpperDialogBinding bind(@NonNull View rootView) {
        LinearLayout b = ViewBindings.findChildViewById(rootView, R.id.ttlock_panel);
        if (b == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_panel));
        }
        TextView d = ViewBindings.findChildViewById(rootView, R.id.ttlock_message);
        if (d == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_message));
        }
        TextView e = ViewBindings.findChildViewById(rootView, R.id.ttlock_name);
        if (e == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_name));
        }
        MaterialButton f = ViewBindings.findChildViewById(rootView, R.id.ttlock_action);
        if (f == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.ttlock_action));
        }
        return new TtlockUpperDialogBinding((LinearLayout) rootView, b, d, e, f);
    }
}
