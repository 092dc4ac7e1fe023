package de.lorletec.ui.base;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.ProgressBar;

import de.lorletec.R;

import app.util2.ViewUtils;

/**
 * Inline progress takes precedence over the dialog when both flags are set. With neither flag set,
 * progress calls do nothing.
 */
@Deprecated
public abstract class ProgressBaseActivity<B extends ViewBinding> extends BaseActivity<B> {
    /**
     * Progress view - if exists
     */
    protected ProgressBar progressBar;
    protected boolean useInlineProgress;
    protected boolean useDialogProgress;
    protected boolean progressTintApplied;

    /**
     * Created lazily on first show. It is non-cancelable, so back or outside taps cannot close it.
     */
    private void createProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(getString(R.string.progress_bar_loading));
        progressDialog.setCancelable(false);
    }

    /**
     * @return Resource color from R.color for the progress bar, default R.color.primaryColor
     */
    protected int getProgressColorRes() {
        return R.color.primaryColor;
    }

    /**
     * @return Color from {@link R.color} for the progress bar, default R.color.primaryColor
     */
    protected int getProgressColor() {
        return ContextCompat.getColor(this, getProgressColorRes());
    }

    public void setProgressVisible(boolean visible) {
        if (useInlineProgress) {
            if (progressBar != null) {
                // The tint is applied only once, on the first call that finds a progress bar.
                applyProgressTint();
                progressBar.setVisibility(visible ? View.VISIBLE : View.GONE);
            }
        } else if (useDialogProgress) {
            if (visible) {
                if (progressDialog == null) {
                    createProgressDialog();
                }
                progressDialog.show();
            } else if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }
        }
    }

    protected void applyProgressTint() {
        if (!progressTintApplied && progressBar != null) {
            // The flag is set only when a bar exists, so a later call can still tint one.
            progressTintApplied = true;
            ViewUtils.setProgressTint(progressBar, getProgressColor());
        }
    }

    public void showProgressBar(boolean visible) {
        setProgressVisible(visible);
    }

    /** Progress while a choice is being saved; the screen stays as it is meanwhile. */
    public void showProgressDialog() {
        showProgress();
    }

    public void hideProgressDialog() {
        hideProgress();
    }

    /**
     * Ends a screen opened during the login flow: a cancelled pick returns RESULT_CANCELED, a
     * finished one RESULT_OK, so the login continues in the screen that opened it.
     */
    protected void finishLogin(boolean success, boolean cancelled) {
        setResult(success && !cancelled ? RESULT_OK : RESULT_CANCELED);
        finish();
    }

    @Override
    public void hideProgress() {
        setProgressVisible(false);
    }

    @Override
    public void showProgress() {
        setProgressVisible(true);
    }
}
