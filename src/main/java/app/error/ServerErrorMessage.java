/*
 * Turns a server error code into a user-facing string. getMessage passes the inherited code,
 * server message and error detail, plus this object's retry flag, to the static buildMessage.
 * buildMessage maps three codes to fixed string resources and sends code 0 and every other code to
 * ErrorMessages.format.
 */
package app.error;

import errors.ErrorMessages;

import android.content.Context;

import de.lorletec.R;

import app.request.BaseRequest;

public class ServerErrorMessage extends BaseRequest<String> {
    public boolean canRetry;

    public ServerErrorMessage(boolean canRetry, String message) {
        super(message) ;
        this.canRetry = canRetry;
    }


    @Override
    public String getMessage(Context ctx) {
        return buildMessage(ctx, canRetry, code, serverMessage, errorDetail);
    }

    /** Returns the error message for the given error code. Custom messages are returned for specific codes.*/
    public static String buildMessage(Context ctx, boolean canRetry, int errorCode, final String serverMessage, final String throwable) {
        if (errorCode == 0) {
            return ErrorMessages.format(ctx, errorCode, serverMessage, throwable, true);
        }

        int res;
        switch (errorCode) {
            case 4406:
                // For code 4406 the text depends on canRetry: true gives the try-again string,
                // false gives the second-time string.
                res = canRetry ? R.string.message_try_again : R.string.message_second_time;
                return ctx.getString(res);
            case 4002:
                return ctx.getString(R.string.message_login_failed);
            case 4202:
                return ctx.getString(R.string.message_try_again);
        }
        return ErrorMessages.format(ctx, errorCode, serverMessage, throwable, true);
    }
}
