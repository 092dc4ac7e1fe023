package app.attachment;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import headers.StreamHeader;

/**
 * The header row of the home feeds: the "What's on your mind?" prompt that opens the post
 * composer (with its photo and video attachments). One instance serves all feeds of the tab; each
 * feed's list gets its own prompt row.
 */
public class AttachmentHelper extends StreamHeader {
    private final Context context;
    private final List<View> views = new ArrayList<>();

    public AttachmentHelper(Context context, boolean pullToRefresh) {
        super(context, 0);
        this.context = context;
    }

    @Override
    public View getView() {
        View view = createPrompt(context);
        views.add(view);
        return view;
    }

    /** Whether a prompt row is on screen. */
    public boolean isShowing() {
        for (View view : views) {
            if (view.isShown()) return true;
        }
        return false;
    }

    /** Takes the prompt rows out of the feeds. */
    public void dismiss() {
        for (View view : views) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
        }
    }

    /** The tab is gone: the rows leave their feeds. */
    public void release() {
        dismiss();
        views.clear();
    }
}
