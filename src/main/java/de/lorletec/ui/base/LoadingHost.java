package de.lorletec.ui.base;

import android.view.View;
import android.widget.ProgressBar;

/**
 * A screen that owns a progress bar which its fragments show while they load.
 */
public interface LoadingHost {

    /** An activity's own progress bar unless it names one. */
    default ProgressBar getProgressBar() {
        return this instanceof android.app.Activity ? ProgressBarUtils.progressBarOf((android.app.Activity) this) : null;
    }

    default void setLoading(boolean loading) {
        ProgressBarUtils.setLoadingVisible(this, loading);
    }

    default void setLoadingVisible(boolean loading) {
        setLoading(loading);
    }

    default void showLoading(boolean loading) {
        setLoading(loading);
    }

    default void setProgressVisible(boolean visible) {
        setLoading(visible);
    }

    default View loadingView() {
        return getProgressBar();
    }
}
