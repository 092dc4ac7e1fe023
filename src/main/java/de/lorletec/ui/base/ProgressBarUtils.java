/*
 * Locates a screen's progress bar by a depth-first walk of its view tree, taking the first
 * ProgressBar it meets, and switches that bar between VISIBLE and GONE. A LoadingHost may supply
 * its own bar instead of the walk.
 */
package de.lorletec.ui.base;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.fragment.app.Fragment;

/**
 * Finds and toggles the progress bar of a screen (the first ProgressBar in its views).
 */
public final class ProgressBarUtils {

    private ProgressBarUtils() {
    }

    public static ProgressBar progressBarOf(Activity activity) {
        return find(activity.getWindow().getDecorView());
    }

    public static ProgressBar getProgressBar(Fragment fragment) {
        return find(fragment.getView());
    }

    public static void setLoadingVisible(LoadingHost host, boolean visible) {
        show(host.getProgressBar(), visible);
    }

    public static void setProgressVisible(Activity activity, boolean visible) {
        // A LoadingHost's own bar wins, and any other activity is searched from its window's decor
        // view.
        show(activity instanceof LoadingHost ? ((LoadingHost) activity).getProgressBar() : progressBarOf(activity), visible);
    }

    private static void show(ProgressBar bar, boolean visible) {
        if (bar != null) {
            bar.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * The walk is pre-order, so a ProgressBar parent is returned before its children. A null view,
     * such as a fragment without a view yet, gives null because instanceof fails on null.
     */
    private static ProgressBar find(View view) {
        if (view instanceof ProgressBar) return (ProgressBar) view;
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                ProgressBar bar = find(group.getChildAt(i));
                if (bar != null) return bar;
            }
        }
        return null;
    }
}
