package api.payload;

/**
 * Wraps one string sent under the JSON key "backlink".
 */
public class BacklinkPayload {
    @json.JsonField("backlink")
    public String backlink;

    public BacklinkPayload(String backlink) {
        this.backlink = backlink;
    }
}
