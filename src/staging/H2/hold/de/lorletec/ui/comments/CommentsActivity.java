package de.lorletec.ui.comments;

import android.app.Activity;

import content.ContentType;
import de.lorletec.ui.woym.WOYMDetailActivity;

/**
 * The comments of a post: its detail screen, which lists them under the post.
 */
public final class CommentsActivity {

    private CommentsActivity() {
    }

    public static void open(Activity host, String id, ContentType type) {
        WOYMDetailActivity.startForTarget(host, id);
    }
}
