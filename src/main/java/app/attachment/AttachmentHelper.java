package app.attachment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import headers.StreamHeader;

/**
 * The header row the home feeds share: the "What's on your mind?" prompt that opens the post
 * composer (with its photo and video attachments). One instance serves all feeds of the tab; the
 * feed shown last holds its view.
 */
public class AttachmentHelper extends StreamHeader {

    public AttachmentHelper(Context context, boolean pullToRefresh) {
        super(context, 0);
    }

    /** Whether the header is on screen. */
    public boolean isShowing() {
        return getView().isShown();
    }

    /** Takes the header out of the feed that shows it. */
    public void dismiss() {
        View view = getView();
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
    }

    /** The tab is gone: the header leaves its feed. */
    public void release() {
        dismiss();
    }
}
