package de.lorletec.api;

import response.ApiResponse;

/**
 * Failed api call. error holds the api code, the http status and the message.
 */
public class ApiException extends RuntimeException {

    public final ApiResponse<?> error;

    public ApiException(ApiResponse<?> error) {
        super(error.message);
        this.error = error;
    }

    public ApiException(Throwable cause) {
        super(cause.getMessage(), cause);
        this.error = new ApiResponse<Void>(0, cause.getMessage());
    }
}
