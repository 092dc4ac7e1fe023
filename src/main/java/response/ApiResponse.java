package response;

/**
 * Body of an api answer: the payload in data, an optional total count, and on failure the api error
 * code, the http status and the message.
 */
public class ApiResponse<T> {

    public T data;
    public Integer count;
    public int code;
    public String message;
    /** What already exists when an item could not be created twice (e.g. the open conversation). */
    public Duplicates duplicates;
    public transient int httpCode;
    public transient int messageResId;

    public ApiResponse() {
    }

    public ApiResponse(int code, String message) {
        this.code = code;
        this.message = message;
    }

    public static class Duplicates {
        public String conversation;
    }

    /** Details of a refusal: the facility and the studio (poi) it concerns. */
    public RichError richError;

    public static class RichError {
        public String facility;
        public String poi;
    }
}
