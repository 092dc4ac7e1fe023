/*
 * Binds the two text views of the item_checkin_history_detail layout, whose root is a FrameLayout.
 * The inflate overloads build the layout and hand its root to bind. bind looks up dateText and
 * then timeText, and throws a NullPointerException naming the first ID it cannot find.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

import de.lorletec.R;

public final class ItemCheckinHistoryDetailBinding implements ViewBinding
{
    /**
     * Cast from the bound view, so the layout root must be a FrameLayout.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final AppCompatTextView dateText;
    @NonNull
    public final AppCompatTextView timeText;

    private ItemCheckinHistoryDetailBinding(@NonNull final FrameLayout rootView,
            @NonNull final AppCompatTextView dateText, @NonNull final AppCompatTextView timeText) {
        this.rootView = rootView;
        this.dateText = dateText;
        this.timeText = timeText;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ItemCheckinHistoryDetailBinding inflate(
            @NonNull final LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ItemCheckinHistoryDetailBinding inflate(
            @NonNull final LayoutInflater inflater, @Nullable final ViewGroup parent,
            final boolean attachToParent) {
        // Inflated against parent for layout params but never attached by the inflater; attaching
        // happens only below, and it needs a non-null parent.
        final View root = inflater.inflate(R.layout.item_checkin_history_detail, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ItemCheckinHistoryDetailBinding bind(@NonNull final View rootView) {
        // If dateText is absent, id stays R.id.dateText and the message names it; if only timeText
        // is absent, the message names R.id.timeText.
        int id = R.id.dateText;
        final AppCompatTextView dateText = ViewBindings.findChildViewById(rootView, id);
        if (dateText != null) {
            id = R.id.timeText;
            final AppCompatTextView timeText = ViewBindings.findChildViewById(rootView, id);
            if (timeText != null) {
                return new ItemCheckinHistoryDetailBinding((FrameLayout) rootView, dateText,
                    timeText);
            }
        }
        final String resourceName = rootView.getResources().getResourceName(id);
        final String missingId = "Missing required view with ID: ".concat(resourceName);
        throw new NullPointerException(missingId);
    }
}
