package rtc;

/** The signalling side of one call member; active while the member is in the presence channel. */
public class PeerConnection {
    public final String id;
    public String username;
    public String avatar;
    public String avatarSource;
    public String avatarUrl;
    public boolean active;

    public PeerConnection(String id, String username, String avatarUrl) {
        this.id = id;
        this.username = username;
        this.avatarUrl = avatarUrl;
    }

    public PeerConnection(String id, String username, String avatar, String avatarSource) {
        this.id = id;
        this.username = username;
        this.avatar = avatar;
        this.avatarSource = avatarSource;
    }
}
