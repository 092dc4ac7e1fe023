package de.lorletec.ui.comments;

import android.app.Activity;

import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.settings.AppSettings;
import feed.LikedStreamAdapter;

/**
 * The comments under a detail screen: stream rows in comment mode.
 */
public class CommentsAdapter extends LikedStreamAdapter {
    /** All comments are shown at once (no "more" row). */
    public boolean expanded;

    public CommentsAdapter(Activity activity, AppSettings settings, AdapterListener listener, UserProfile profile,
                           boolean expanded, boolean commentMode, boolean withLikes) {
        super(activity, settings, listener);
        this.expanded = expanded;
        isCommentMode = commentMode;
    }

    public int size() {
        return getItemCount();
    }
}
