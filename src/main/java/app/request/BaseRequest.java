package app.request;

import android.app.Activity;
import android.content.Context;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.EventBus;

import de.lorletec.api.ApiException;

/**
 * Result of a queued job, posted on the EventBus. It carries the job's event id, the page, the
 * result and, on failure, the error with its code and server message.
 */
public class BaseRequest<T> {

    public String eventId;
    public String requestId;
    public Integer page;
    /** For a list: the total count the server reported. */
    public int count;
    public T data;
    public T result;
    public Throwable error;
    public int code;
    public String serverMessage;
    public String errorDetail;
    /** The message and code of a failed request: the server's when it sent them, else the error's. */
    public String errorMessage;
    public Integer errorCode;

    public BaseRequest(String eventId) {
        this.eventId = eventId;
        this.requestId = eventId;
    }

    public BaseRequest(Integer page, String eventId) {
        this(eventId);
        this.page = page;
    }

    public void setResult(T result) {
        this.data = result;
        this.result = result;
    }

    public void setError(Throwable t) {
        this.error = t;
        this.errorDetail = t.getLocalizedMessage();
        if (t instanceof ApiException) {
            this.code = ((ApiException) t).error.code;
            this.serverMessage = ((ApiException) t).error.message;
        }
        this.errorMessage = serverMessage != null ? serverMessage : errorDetail;
        this.errorCode = t instanceof ApiException ? code : null;
    }

    /** The request failed because the login is not (or no longer) valid. */
    public boolean isAuthError() {
        return errorCode != null && (errorCode == 401 || errorCode == 403);
    }

    public boolean hasError() {
        return error != null;
    }

    public boolean isSuccess() {
        return error == null;
    }

    public boolean isFor(String id) {
        return eventId == null ? id == null : eventId.equals(id);
    }

    public boolean isFor(Object owner, String id) {
        return isFor(id);
    }

    public String getMessage(Context ctx) {
        if (serverMessage != null && !serverMessage.isEmpty()) {
            return serverMessage;
        }
        return errorDetail != null ? errorDetail : "Unknown error";
    }

    public String resolveMessage(Context ctx) {
        return getMessage(ctx);
    }

    /**
     * Shows the error message as a toast. Returns true when the request failed.
     */
    public boolean handleError(Context ctx) {
        if (!hasError()) {
            return false;
        }
        if (ctx != null) {
            Toast.makeText(ctx, getMessage(ctx), Toast.LENGTH_SHORT).show();
        }
        return true;
    }

    public boolean showError(Context ctx) {
        return handleError(ctx);
    }

    /**
     * True when this result is not for the given id, or when it failed (the error is shown).
     */
    public boolean shouldSkip(Object owner, String id) {
        return !isFor(id) || handleError(toContext(owner));
    }

    public boolean handleFailure(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean isIgnored(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean handleError(Context ctx, String id) {
        return shouldSkip(ctx, id);
    }

    public boolean handleErrors(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean handle(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean isNotFor(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean isFailed(Context ctx, String id) {
        return shouldSkip(ctx, id);
    }

    public boolean hasFailed(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean hasFailed(Context ctx) {
        return handleError(ctx);
    }

    public boolean isInvalid(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    /** The delivered result under the name some screens read it. */
    public T getDeliverResults() {
        return data;
    }

    public boolean hasError(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean isErrorFor(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean matches(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean belongsTo(Object owner, String id) {
        return shouldSkip(owner, id);
    }

    public boolean matchesRequest(Context ctx, String id) {
        return shouldSkip(ctx, id);
    }

    /** The request ended without an error. */
    public boolean isSuccessful() {
        return !hasError();
    }

    public boolean isSuccessful(Context ctx) {
        return !handleError(ctx);
    }

    /**
     * Hands this result to the activity that asked for it: a failure is shown there. Returns true
     * when it carried an error. (It is not posted again: its subscribers call this while handling it.)
     */
    public boolean post(Activity activity) {
        return handleError(activity);
    }

    private static Context toContext(Object owner) {
        if (owner instanceof Context) {
            return (Context) owner;
        }
        if (owner instanceof Fragment) {
            return ((Fragment) owner).getContext();
        }
        return null;
    }
}
