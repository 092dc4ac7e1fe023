package errors;

import android.content.Context;
import android.text.TextUtils;

import de.lorletec.R;

/**
 * Turns a failed request (status code, server text, exception text) into the message shown to the
 * user.
 */
public final class ErrorMessages {

    private ErrorMessages() {
    }

    /**
     * @param hasError false when the request did not fail: there is no message then
     */
    public static String getMessage(Context ctx, Integer statusCode, String response, boolean hasError) {
        if (!hasError) {
            return null;
        }
        return format(ctx, statusCode != null ? statusCode : 0, response, null, true);
    }

    /**
     * The server's text if there is one; else, with useResources, the app's text for the code,
     * otherwise the exception text.
     */
    public static String format(Context ctx, int code, String serverMessage, String throwable, boolean useResources) {
        if (!TextUtils.isEmpty(serverMessage)) {
            return serverMessage;
        }
        if (!useResources && !TextUtils.isEmpty(throwable)) {
            return throwable;
        }
        if (code == 0) {
            return ctx.getString(R.string.error_no_connection);
        }
        return ctx.getString(R.string.error_request_failed, code);
    }
}
