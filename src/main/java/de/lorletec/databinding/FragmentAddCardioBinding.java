/*
 * Holds typed references to the views of fragment_add_cardio: a title text, a nested LinearLayout,
 * four edit fields and two buttons. The inflate overloads inflate that layout and pass its root to
 * bind, which may also be called directly on an inflated root. bind checks each view right after
 * looking it up and throws on the spot, so the first absent id in declaration order is the one
 * reported.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import de.lorletec.R;

/**
 * Instances exist only through bind, so every public field is non-null once constructed.
 */
public final class FragmentAddCardioBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;
    @NonNull
    public final TextView titleText;
    /**
     * A nested LinearLayout found below the root; findChildViewById never matches the root itself,
     * so this is always a separate view from rootView.
     */
    @NonNull
    public final LinearLayout cardioOnlyView;
    @NonNull
    public final EditText durationInput;
    @NonNull
    public final EditText caloriesInput;
    @NonNull
    public final EditText speedInput;
    @NonNull
    public final EditText paceInput;
    @NonNull
    public final MaterialButton uploadDataButton;
    @NonNull
    public final MaterialButton closeButton;

    private FragmentAddCardioBinding(@NonNull LinearLayout rootView, @NonNull TextView titleText, @NonNull LinearLayout cardioOnlyView, @NonNull EditText durationInput, @NonNull EditText caloriesInput, @NonNull EditText speedInput, @NonNull EditText paceInput, @NonNull MaterialButton uploadDataButton, @NonNull MaterialButton closeButton) {
        this.rootView = rootView;
        this.titleText = titleText;
        this.cardioOnlyView = cardioOnlyView;
        this.durationInput = durationInput;
        this.caloriesInput = caloriesInput;
        this.speedInput = speedInput;
        this.paceInput = paceInput;
        this.uploadDataButton = uploadDataButton;
        this.closeButton = closeButton;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentAddCardioBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentAddCardioBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // The layout is inflated unattached and then added by hand, so bind is given the layout
        // root rather than the parent. parent must be non-null whenever attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_add_cardio, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentAddCardioBinding bind(@NonNull View rootView) {
        // findChildViewById returns null when the id is absent below rootView, including when
        // rootView is not a ViewGroup. The check turns that into a NullPointerException whose
        // message carries the resource name of title_text.
        TextView titleText = ViewBindings.findChildViewById(rootView, R.id.title_text);
        if (titleText == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title_text));
        }
        LinearLayout cardioOnlyView = ViewBindings.findChildViewById(rootView, R.id.cardio_only_view);
        if (cardioOnlyView == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.cardio_only_view));
        }
        EditText durationInput = ViewBindings.findChildViewById(rootView, R.id.duration_input);
        if (durationInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.duration_input));
        }
        EditText caloriesInput = ViewBindings.findChildViewById(rootView, R.id.calories_input);
        if (caloriesInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.calories_input));
        }
        EditText speedInput = ViewBindings.findChildViewById(rootView, R.id.speed_input);
        if (speedInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.speed_input));
        }
        EditText paceInput = ViewBindings.findChildViewById(rootView, R.id.pace_input);
        if (paceInput == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.pace_input));
        }
        // The result is cast to the declared type at the assignment, so a view with this id of
        // another type fails with ClassCastException instead of reaching the null check.
        MaterialButton uploadDataButton = ViewBindings.findChildViewById(rootView, R.id.upload_data_button);
        if (uploadDataButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.upload_data_button));
        }
        MaterialButton closeButton = ViewBindings.findChildViewById(rootView, R.id.close_button);
        if (closeButton == null) {
            throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.close_button));
        }
        // The root cast is unchecked. A layout whose root is not a LinearLayout throws
        // ClassCastException here, after all eight child lookups have passed.
        return new FragmentAddCardioBinding((LinearLayout) rootView, titleText, cardioOnlyView, durationInput, caloriesInput, speedInput, paceInput, uploadDataButton, closeButton);
    }
}
