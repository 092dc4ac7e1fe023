package de.lorletec.core.jobs;

import android.content.Context;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.Params;
import com.birbit.android.jobqueue.RetryConstraint;

import org.greenrobot.eventbus.EventBus;

import app.request.BaseRequest;
import de.lorletec.api.ApiException;

/**
 * Base of the queued jobs. A job builds its result request (newRequest and the other names the
 * jobs use for it), loads the result in the background (fetchResult and its other names) and
 * posts the request with the result or the error on the EventBus.
 */
public abstract class BaseJob<T> extends Job {

    protected String eventId;
    protected Integer page;
    protected Integer limit;
    protected ApiJob jobParams;
    /**
     * A job sets this to false when the result must not be posted.
     */
    protected boolean publishResult = true;
    protected int count;
    protected transient EventBus bus = EventBus.getDefault();
    /** The app preferences (filled by the app graph). */
    protected de.lorletec.core.settings.AppSettings prefs;
    /** Gets the result on the job's thread, before it is posted. */
    protected transient ResultCallback resultCallback;

    /** Receives a job's result on the job's thread. */
    public interface ResultCallback<R> {
        void onResult(R result);
    }

    public BaseJob(String eventId) {
        super(createParams(eventId));
        this.eventId = eventId;
    }

    public BaseJob(Integer page, Integer limit, String eventId) {
        this(eventId);
        this.page = page;
        this.limit = limit;
    }

    public BaseJob(ApiJob params) {
        this(params.eventId);
        this.jobParams = params;
        // a params class may set only the names its list job reads (pageNumber, pageSize)
        this.page = params.page != null ? params.page : params.pageNumber;
        this.limit = params.limit != null ? params.limit : params.pageSize;
        this.resultCallback = params.callback;
    }

    private static Params createParams(String eventId) {
        Params params = new Params(1);
        if (eventId != null) {
            params.addTags(eventId);
        }
        return params;
    }

    // the request that carries the result
    protected BaseRequest<T> newRequest() {
        return createRequest();
    }

    protected BaseRequest<T> createRequest() {
        return createLoader();
    }

    protected BaseRequest<T> createLoader() {
        return createCallback();
    }

    protected BaseRequest<T> createCallback() {
        return null;
    }

    // the work that loads the result
    protected T fetchResult() throws Throwable {
        return loadData();
    }

    protected T loadData() throws Throwable {
        return loadInBackground();
    }

    protected T loadInBackground() throws Throwable {
        return execute();
    }

    protected T execute() throws Throwable {
        return runOperation();
    }

    protected T runOperation() throws Throwable {
        return null;
    }

    protected String getErrorMessage(ApiException e) {
        return e.error.message;
    }

    public Context getContext() {
        return getApplicationContext();
    }

    protected void postEvent(Object event) {
        bus.post(event);
    }

    @Override
    public void onAdded() {
    }

    @Override
    public void onRun() throws Throwable {
        T result;
        try {
            result = fetchResult();
        } catch (Throwable t) {
            BaseRequest<T> request = newRequest();
            if (request != null) {
                request.setError(t);
                if (t instanceof ApiException) {
                    request.serverMessage = getErrorMessage((ApiException) t);
                }
                postEvent(request);
            }
            return;
        }
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
        if (!publishResult) {
            return;
        }
        BaseRequest<T> request = newRequest();
        if (request != null) {
            request.setResult(result);
            postEvent(request);
        }
    }

    /** Hands on a result that is ready only after loadInBackground returned: callback, then the event (when publishing). */
    protected void runWithCallback(T result) {
        if (resultCallback != null) {
            resultCallback.onResult(result);
        }
        if (!publishResult) {
            return;
        }
        BaseRequest<T> request = newRequest();
        if (request != null) {
            request.setResult(result);
            postEvent(request);
        }
    }

    protected void setResults(T result) {
        runWithCallback(result);
    }

    @Override
    protected void onCancel(int cancelReason, Throwable throwable) {
    }

    @Override
    protected RetryConstraint shouldReRunOnThrowable(Throwable throwable, int runCount, int maxRunCount) {
        return RetryConstraint.CANCEL;
    }

    /** The callback gets the result on the job's thread (null: none). */
    @SuppressWarnings("unchecked")
    public BaseJob<T> runNotUi(ResultCallback<? super T> callback) {
        this.resultCallback = callback;
        return this;
    }
}
