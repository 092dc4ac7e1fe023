package de.lorletec.ui.base;

import android.content.Context;
import android.text.TextUtils;

import app.request.BaseRequest;
import errors.ErrorMessages;

/**
 * Rules for result events shown by screens: whose request an event answers, and the message of a
 * failed one.
 */
public final class EventErrorHandler {

    private EventErrorHandler() {
    }

    /**
     * The message to show for a result, or null when it did not fail.
     *
     * @param authError the request failed for lack of a valid login
     */
    public static String getErrorMessage(Context context, String message, Integer code, boolean authError) {
        boolean failed = authError || !TextUtils.isEmpty(message) || (code != null && code != 0);
        return ErrorMessages.getMessage(context, code, message, failed);
    }

    /**
     * True when the event answers another screen's request. An event without a request id (pushed
     * by the server, for example) belongs to every screen.
     */
    public static boolean isOtherRequest(BaseRequest<?> event, String requestId) {
        return !TextUtils.isEmpty(event.requestId) && !event.requestId.equals(requestId);
    }
}
