package dto;

/** The user info of a presence channel member (set by the channel authorization). */
public class IceServerDto {
    public String username;
    public String avatar;
    public String avatar_source;

    public String getAvatar() {
        return avatar;
    }

    public String getAvatarSource() {
        return avatar_source;
    }
}
