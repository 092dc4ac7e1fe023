package de.lorletec.ui.base;

import androidx.core.content.ContextCompat;
import androidx.viewbinding.ViewBinding;

import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import java.util.UUID;

import app.request.BaseRequest;

import de.lorletec.R;

import errors.ErrorMessages;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import app.util2.StringUtils2;
import app.util2.ViewUtils;

/**
 * Tracks in-flight requests and drives a progress bar owned by the host activity.
 */
public class BaseBindingFragment<B extends ViewBinding> extends app.fragment.BindingFragment<B> {

    /**
     * A new random id per instance. Result events are matched against it.
     */
    protected String requestId = (UUID.randomUUID().toString());
    /**
     * A counter for any requests (network calls) currently being executed.
     */
    protected int pendingRequests;
    /**
     * Job manager functionality
     **/
    protected JobManager executor;
    /**
     * Flag to disable visibility of the progress bar
     */
    protected boolean progressDisabled;
    /**
     * True if we applied tint color that was chosen by {@link #tintProgressBar()}*/
    private boolean progressTinted;

    private ProgressBar getProgressBar() {
        var activity = getActivity();
        // Returns null when the host is not a LoadingHost or is finishing. Every caller handles
        // null.
        return activity instanceof LoadingHost h && !activity.isFinishing() ? h.getProgressBar() : null;
    }

    public static String getErrorMessage(Context ctx, String response, Integer statusCode, boolean resources) {
        return ErrorMessages.getMessage(ctx, statusCode, response, resources);
    }

    protected void hideProgress() {
        setProgressVisible(false);
    }

    /**
     * Also true when the event carries no id at all.
     */
    protected boolean isNotForRequest(BaseRequest<?> result, String requestId) {
        return StringUtils2.isEmpty(result.requestId) || !requestId.equals(result.requestId);
    }

    protected boolean shouldSkipEvent(BaseRequest<?> result, String requestId) {
        return onResultForRequest(result, requestId);
    }

    /**
     * While set, the screen reloads its content each time it resumes. A view made anew (back from
     * a page above it) starts with empty lists, so it loads once even while this is off.
     */
    protected boolean reloadOnResume = true;
    private boolean viewCreated;

    /** The session; screens ask it whether its data is there (isReady) before they load theirs. */
    protected app.contracts.SessionState settingsLazy;

    /** Loads the content of the screen again. */
    protected void reload() {
        loadData();
        onLoadRequested();
    }

    /** A tab's content is asked for (the main screen's tabs: on every resume, like loadData). */
    public void onLoadRequested() {
    }

    /** A tab's views are there: it styles them (after onViewCreated's hooks). */
    public void onPrepareView() {
    }

    /** Asks for the screen's content (again on every resume while reloadOnResume is set). */
    protected void loadData() {
    }

    /** Back was pressed: true when the screen took it (closed an inner view). */
    public boolean handleBackPressed() {
        return false;
    }

    /** Shows the screen's ads once its views are there. */
    protected void loadAds() {
    }

    @Override
    public void onViewCreated(@androidx.annotation.NonNull android.view.View view, android.os.Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        viewCreated = true;
        loadAds();
        onPrepareView();
    }

    protected void runOnUi(Runnable action) {
        runOnUiThread(action);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (reloadOnResume || viewCreated) {
            reload();
        }
        viewCreated = false;
    }

    /**
     * Returns true for foreign events, meaning ignore. For its own event it decrements the counter
     * and returns whether an error toast was shown.
     */
    protected boolean onResultForRequest(BaseRequest<?> result, String requestId) {
        if (!StringUtils2.isEmpty(result.requestId) && requestId.equals(result.requestId)) {
            finishRequest();
            return showError(result);
        }

        // Request did not originate from our Fragment -> ignore
        return true;
    }

    public void startLoading() {
        pendingRequests++;
        showProgress();
    }

    /** Whether the screen last asked for its progress bar to show. */
    protected boolean isProgressVisible;

    protected void setProgressVisible(boolean visible) {
        isProgressVisible = visible;
        View progressBar = getProgressBar();
        if (progressBar != null) {
            tintProgressBar();
            // progressDisabled keeps the bar hidden even while requests are pending.
            progressBar.setVisibility(visible && !progressDisabled ? View.VISIBLE : View.GONE);
        }
    }

    protected void showProgress() {
        setProgressVisible(true);
    }

    protected void tintProgressBar() {
        // The flag is set before the lookup, so if no bar is found, later calls do not retry.
        if (!progressTinted) {
            progressTinted = true;
            var pb = getProgressBar();
            if (pb != null) {
                ViewUtils.setProgressTint(pb, ContextCompat.getColor(getContext(), R.color.primaryColor));
            }
        }
    }

    @Override
    public void onCreate(Bundle _savedInstanceState) {
        super.onCreate(_savedInstanceState);
        setHasOptionsMenu(false);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Hides a still-visible bar so it does not outlive this fragment on the host.
        View progressBar = getProgressBar();
        if (progressBar != null && progressBar.getVisibility() == View.VISIBLE) {
            progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * @param ginp The job to execute
     */
    protected void execute(Job ginp) {
        executor.addJobInBackground(ginp);
    }

    protected void addJob(Job job) {
        execute(job);
    }

    protected void runJob(Job job) {
        execute(job);
    }

    /** The id the jobs of this fragment carry (its requestId). */
    public String getEventId() {
        return requestId;
    }

    /** Restores the id of the jobs of this fragment (saved state, arguments). */
    public void setEventId(String eventId) {
        requestId = eventId;
    }

    /**
     * @param ginp The job to execute while showing progress
     */
    protected void executeWithProgress(Job ginp) {
        startLoading();
        executor.addJobInBackground(ginp);
    }

    /**
     * @param ginp The job to execute
     * @param showProgress Whether progress is shown while the job runs
     */
    protected void executeWithOptionalProgress(Job ginp, boolean showProgress) {
        if (showProgress) {
            startLoading();
        }
        executor.addJobInBackground(ginp);
    }

    public void finishRequest() {
        // The bar hides at zero or below. For example, two starts and one finish keep it visible.
        pendingRequests = Math.max(0, pendingRequests - 1);
        if (pendingRequests <= 0) {
            hideProgress();
        }
    }

    /**
     * Returns true only when a non-empty message was actually toasted.
     */
    protected boolean showErrorToast(String response, Integer statusCode, boolean resources) {
        var msg = getErrorMessage(getContext(), response, statusCode, resources);
        if (!StringUtils2.isEmpty(msg)) {
            Toast.makeText(getContext(), msg, Toast.LENGTH_LONG).show();
            return true;
        }
        return false;
    }

    /**
     * Check errors and show a toast with its description
     *
     * @return Has an error
     */
    protected boolean showError(BaseRequest<?> error) {
        // The event's hasError() is passed as the resources flag.
        return showErrorToast(error.serverMessage, error.code, error.hasError());
    }
}
