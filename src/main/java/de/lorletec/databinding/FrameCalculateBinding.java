/*
 * Wraps a layout whose root is a CardView holding one MaterialButton. bind finds the button and
 * builds the binding, and inflate creates the layout first. Three fields refer to the card: the
 * root behind getRoot, cardView and calculateCard are all the same object.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import com.google.android.material.button.MaterialButton;

public final class FrameCalculateBinding implements ViewBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final MaterialButton calculateButton;

    /**
     * bind sets this by casting the root, so it is identical to getRoot's result.
     */
    @NonNull
    public final CardView cardView;

    /** The card (root) under the name the training tab uses. */
    @NonNull
    public final CardView calculateCard;

    /**
     * Private, reached only through bind once the button lookup has succeeded.
     */
    private FrameCalculateBinding(@NonNull CardView rootView,
            @NonNull MaterialButton calculateButton, @NonNull CardView cardView) {
        this.rootView = rootView;
        this.calculateButton = calculateButton;
        this.cardView = cardView;
        // Taken from the root argument rather than from a lookup, so it always equals rootView.
        this.calculateCard = rootView;
    }

    @Override
    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameCalculateBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameCalculateBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false so the parent only provides layout parameters. addView below
        // attaches the view and needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(2131558745, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameCalculateBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            id = 2131361950;
            MaterialButton calculateButton = ViewBindings.findChildViewById(rootView, id);
            if (calculateButton == null) {
                break missingId;
            }

            // A root that is not a CardView throws ClassCastException at this cast, before the
            // binding is built.
            CardView cardView = (CardView) rootView;

            return new FrameCalculateBinding((CardView) rootView, calculateButton, cardView);
        }
        // Only the button lookup can break out of the block, so id always holds the button's ID at
        // this point.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
