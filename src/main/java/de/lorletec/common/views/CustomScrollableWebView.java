/*
 * On each down or move touch, tells the parent not to intercept while the page can still scroll up
 * or down, and lets it intercept once it cannot. The event then goes on to WebView's own handling.
 */
package de.lorletec.common.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.webkit.WebView;

/** WebView inside a scrolling parent: the page scrolls first while it can. */
public class CustomScrollableWebView extends WebView {

    public CustomScrollableWebView(Context context) {
        super(context);
    }

    public CustomScrollableWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN || event.getActionMasked() == MotionEvent.ACTION_MOVE) {
            // At the top of a long page this is still true, because the page can scroll down, so
            // the parent does not take the drag in either direction.
            boolean canScroll = canScrollVertically(1) || canScrollVertically(-1);
            if (getParent() != null) getParent().requestDisallowInterceptTouchEvent(canScroll);
        }
        return super.onTouchEvent(event);
    }
}
