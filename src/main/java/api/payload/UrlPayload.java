/*
 * Holds one url string, which Gson fills from the key url.
 */
package api.payload;

public class UrlPayload {
    @com.google.gson.annotations.SerializedName("url")
    public String url;
}
