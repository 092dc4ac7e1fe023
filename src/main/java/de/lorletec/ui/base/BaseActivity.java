package de.lorletec.ui.base;

import android.app.ProgressDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.viewbinding.ViewBinding;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;
import com.birbit.android.jobqueue.TagConstraint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.EventBusException;

import java.util.UUID;

import app.contracts.ItemStyle;
import app.contracts.SessionState;
import app.request.BaseRequest;
import app.di.AppInjector;
import de.lorletec.core.settings.AppSettings;
import toolbar.ToolbarHelper;
import tracking.ProfileTracker;

/**
 * Base of the app's activities: injects the app graph, sets the content from a view binding,
 * runs jobs tagged with the screen's job tag and delivers the event bus to its subscriber methods.
 */
public abstract class BaseActivity<B extends ViewBinding> extends AppCompatActivity implements ProfileTracker.TrackingListener {

    protected B binding;
    protected ProgressDialog progressDialog;
    protected EventBus eventBus;
    protected EventBus bus;
    protected JobManager jobManager;
    protected AppSettings settings;
    protected AppSettings prefs;
    protected dagger.Lazy<SessionState> sessionProvider;
    /** The brand style (filled once the app graph provides it). */
    protected ItemStyle itemStyle;
    /** Set to false before super.onCreate to skip the injection. */
    public boolean shouldInject = true;

    private String jobTag;
    /** The job tag under the name the screens use (see getJobTag). */
    protected final String eventTag = getJobTag();
    /** The job tag under another name the screens use (see getJobTag). */
    protected final String requestId = eventTag;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        if (shouldInject) {
            AppInjector.inject(this);
        }
        super.onCreate(savedInstanceState);
        B b = createBinding(getLayoutInflater());
        if (b != null) {
            binding = b;
            setContentView(b.getRoot());
            attachToolbar();
            setupAdView();
            applyTheme();
        }
    }

    /** Called once the content is set; screens apply the brand colours here. */
    protected void applyTheme() {
    }

    private final ads.AdHelper adHelper = new ads.AdHelper();

    /** The screen's banner ads. */
    protected ads.AdHelper getAdHelper() {
        return adHelper;
    }

    /** Called once the content is set; screens with a banner attach it here. */
    protected void setupAdView() {
    }

    @Override
    protected void onStart() {
        super.onStart();
        subscribeEvents();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ProfileTracker.trackScreen(this);
        showBannerIfNeeded();
    }

    /** Screens with a brand theme style their bars here, each time they come to the front. */
    protected void showBannerIfNeeded() {
    }

    /** Set by screens that must not show the sign-up dialogs to guests. */
    protected boolean noRegisterDialogs;

    @Override
    protected void onDestroy() {
        if (eventBus != null && eventBus.isRegistered(this)) {
            eventBus.unregister(this);
        }
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
        super.onDestroy();
    }

    /** The binding this screen shows; null when the screen sets its content itself. */
    protected B createBinding(LayoutInflater inflater) {
        return inflateBinding(inflater);
    }

    protected B inflateBinding(LayoutInflater inflater) {
        return null;
    }

    /** Called once the binding is the content view. */
    protected void attachToolbar() {
    }

    protected boolean usesToolbar() {
        return true;
    }

    public ToolbarHelper toolbarHelper() {
        return new ToolbarHelper(this, itemStyle, usesToolbar());
    }

    /** Leaves the screen; true when handled. */
    public boolean handleNavigateUp() {
        finish();
        return true;
    }

    @Override
    public boolean onSupportNavigateUp() {
        return handleNavigateUp() || super.onSupportNavigateUp();
    }

    /** True when the event answers a request of another screen (another tag). */
    public static boolean isEventForOtherTag(BaseRequest<?> event, String tag) {
        return !event.isFor(tag);
    }

    /** Delivers the event bus to this screen's @Subscribe methods (once). */
    protected void subscribeEvents() {
        if (eventBus != null && !eventBus.isRegistered(this)) {
            try {
                eventBus.register(this);
            } catch (EventBusException e) {
                // no @Subscribe methods: nothing to deliver
            }
        }
    }

    /** Tag of the jobs this screen starts; their result events carry it. */
    public String getJobTag() {
        if (jobTag == null) {
            jobTag = UUID.randomUUID().toString();
        }
        return jobTag;
    }

    @Override
    public String getScreenName() {
        return getClass().getSimpleName();
    }

    public AppSettings settings() {
        return settings;
    }

    public AppSettings appSettings() {
        return settings;
    }

    /** The brand style of the app. */
    public app.contracts.ItemStyle getConfiguration() {
        return sessionProvider.get().getItemStyle();
    }

    public dagger.Lazy<SessionState> sessionProvider() {
        return sessionProvider;
    }

    public dagger.Lazy<SessionState> sessionStateProvider() {
        return sessionProvider;
    }

    public SessionState sessionState() {
        return sessionProvider.get();
    }

    public boolean isLoggedIn() {
        return settings.isLoggedIn();
    }

    public dagger.Lazy<JobManager> jobManager() {
        return () -> jobManager;
    }

    public dagger.Lazy<JobManager> jobManagerProvider() {
        return jobManager();
    }

    /** Starts the job; the screen takes events from then on, so an answer that comes before onStart is not lost. */
    public void startJob(Job job) {
        subscribeEvents();
        jobManager.addJobInBackground(job);
    }

    public void runJob(Job job) {
        startJob(job);
    }

    public void submitJob(Job job) {
        startJob(job);
    }

    public void addJob(Job job) {
        startJob(job);
    }

    public void enqueueJob(Job job) {
        startJob(job);
    }

    public void launchJob(Job job) {
        startJob(job);
    }

    /** Cancels the jobs started with this screen's job tag. */
    public void cancelJobs() {
        jobManager.cancelJobsInBackground(null, TagConstraint.ANY, getJobTag());
    }

    /** Cancels the jobs started with the given tag. */
    public void cancelJobs(String tag) {
        jobManager.cancelJobsInBackground(null, TagConstraint.ANY, tag);
    }

    /** True when the event is for another tag, or failed (its error is shown). */
    protected boolean isEventFailed(app.request.BaseRequest<?> event, String tag) {
        return event.shouldSkip(this, tag);
    }

    public void hideKeyboard() {
        android.view.View focus = getCurrentFocus();
        if (focus != null) {
            ((android.view.inputmethod.InputMethodManager) getSystemService(INPUT_METHOD_SERVICE))
                    .hideSoftInputFromWindow(focus.getWindowToken(), 0);
        }
    }

    public void setProgressVisible(boolean visible) {
        ProgressBarUtils.setProgressVisible(this, visible);
    }

    public void showProgress() {
        setProgressVisible(true);
    }

    public void hideProgress() {
        setProgressVisible(false);
    }

    protected void showLoading() {
        showProgress();
    }

    protected void hideLoading() {
        hideProgress();
    }

    /**
     * Shows the message of a failed request.
     *
     * @return true when it was an error
     */
    /**
     * True when the event is not for tag, or failed: then its error is shown and onError runs.
     */
    public boolean handleError(BaseRequest<?> event, String tag, Runnable onError) {
        if (!event.isFor(tag)) {
            return true;
        }
        if (event.handleError(this)) {
            if (onError != null) {
                onError.run();
            }
            return true;
        }
        return false;
    }

    public boolean handleError(String message, boolean hasError) {
        if (!hasError) {
            return false;
        }
        if (!TextUtils.isEmpty(message)) {
            Toast.makeText(this, message, Toast.LENGTH_LONG).show();
        }
        return true;
    }

    public void setSubTitle(CharSequence subTitle) {
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setSubtitle(subTitle);
        }
    }

    protected ViewGroup getContentContainer() {
        return findViewById(android.R.id.content);
    }

    public boolean isNetworkAvailable() {
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm != null ? cm.getActiveNetworkInfo() : null;
        return info != null && info.isConnected();
    }
}
