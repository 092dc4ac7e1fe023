/*
 * Holds a token, a poi value and a confirm flag, which Gson writes and reads under the annotated
 * JSON keys.
 */
package api.payload;

public class AuthPayload {
    @com.google.gson.annotations.SerializedName("luci_token")
    public String luci_token;

    @com.google.gson.annotations.SerializedName("poi")
    public String poi;

    /**
     * Boxed, so Gson leaves it null when the key is absent.
     */
    @com.google.gson.annotations.SerializedName("is_confirm")
    public Boolean is_confirm;

    public AuthPayload(String luci_token, String poi, boolean is_confirm) {
        this.luci_token = luci_token;
        this.poi = poi;
        this.is_confirm = is_confirm;
    }
}
