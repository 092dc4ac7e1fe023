package api.payload;

/**
 * Has no constructor of its own, so url stays null until assigned.
 */
public class UrlPayload {
    @json.JsonField("url")
    public String url;
}
