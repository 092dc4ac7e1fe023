/*
 * Wraps a layout rooted in a ConstraintLayout that holds a rounded image, a strikethrough text
 * view and a video player view, and exposes them together with the root. inflate creates the
 * layout and hands it to bind. bind finds the three children in order and builds the binding, or
 * throws with the resource name of the first one that is missing.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.alsavio.ui.ExoPlayerView;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.view.TextViewStrikethrough;

public final class FrameAiComingSoonListItemBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final RoundedImageView coverImage;

    @NonNull
    public final TextViewStrikethrough strikethroughText;

    /**
     * Points at the same object as the root; bind gets it by casting, not by looking up an ID.
     */
    @NonNull
    public final ConstraintLayout contentLayout;

    @NonNull
    public final ExoPlayerView videoPlayer;

    /**
     * Private and reached only through bind, after every lookup has returned non-null.
     */
    private FrameAiComingSoonListItemBinding(@NonNull ConstraintLayout rootView,
            @NonNull RoundedImageView coverImage,
            @NonNull TextViewStrikethrough strikethroughText,
            @NonNull ConstraintLayout contentLayout, @NonNull ExoPlayerView videoPlayer) {
        this.rootView = rootView;
        this.coverImage = coverImage;
        this.strikethroughText = strikethroughText;
        this.contentLayout = contentLayout;
        this.videoPlayer = videoPlayer;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FrameAiComingSoonListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FrameAiComingSoonListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies only layout parameters here. Attaching happens through addView when
        // attachToParent is true, which requires a non-null parent.
        View root = inflater.inflate(2131558744, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FrameAiComingSoonListItemBinding bind(@NonNull View rootView) {
        int id;
        // id is written before each search, so after a break it still names the view that was not
        // found.
        missingId: {
            id = 2131362000;
            RoundedImageView coverImage = ViewBindings.findChildViewById(rootView, id);
            if (coverImage == null) {
                break missingId;
            }

            id = 2131363266;
            TextViewStrikethrough strikethroughText = ViewBindings.findChildViewById(rootView, id);
            if (strikethroughText == null) {
                break missingId;
            }

            // Done between two lookups without touching id, so a root that is not a
            // ConstraintLayout throws ClassCastException here, not the missing-view error.
            ConstraintLayout contentLayout = (ConstraintLayout) rootView;

            id = 2131364236;
            ExoPlayerView videoPlayer = ViewBindings.findChildViewById(rootView, id);
            if (videoPlayer == null) {
                break missingId;
            }

            return new FrameAiComingSoonListItemBinding((ConstraintLayout) rootView, coverImage,
                    strikethroughText, contentLayout, videoPlayer);
        }
        // Reports the resource name of the first missing view as a NullPointerException.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
