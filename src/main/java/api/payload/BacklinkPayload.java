/*
 * Wraps one backlink string, which Gson writes under the key backlink.
 */
package api.payload;

public class BacklinkPayload {
    @com.google.gson.annotations.SerializedName("backlink")
    public String backlink;

    public BacklinkPayload(String backlink) {
        this.backlink = backlink;
    }
}
