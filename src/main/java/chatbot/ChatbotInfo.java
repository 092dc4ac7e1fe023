package chatbot;

/**
 * The chatbot (AI professional) of a studio as the api sends it, plus the avatar data the app
 * fills in and stores for it.
 */
public class ChatbotInfo {
    public String professional;
    public String name;
    public String initialMessage;
    public String avatar_url;
    public String project;
    public String sub_project;
    public String sub_sub_project;

    public String userId;
    public String avatar_cloudinary_id;
    public String avatar_cloudinary_name;
    public int avatarWidth;
    public int avatarHeight;

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    /** The avatar image (the same value as avatar_url). */
    public String getAvatarUrl() {
        return avatar_url;
    }

    public void setAvatarUrl(String url) {
        avatar_url = url;
    }

    /** The avatar's cloudinary id, name and size under the names the profile's media use. */
    public String getCloudinaryId() {
        return avatar_cloudinary_id;
    }

    public void setCloudinaryId(String id) {
        avatar_cloudinary_id = id;
    }

    public String getCloudinaryName() {
        return avatar_cloudinary_name;
    }

    public void setCloudinaryName(String name) {
        avatar_cloudinary_name = name;
    }

    public int getWidth() {
        return avatarWidth;
    }

    public void setWidth(int width) {
        avatarWidth = width;
    }

    public int getHeight() {
        return avatarHeight;
    }

    public void setHeight(int height) {
        avatarHeight = height;
    }

    /** The deepest project the bot belongs to. */
    public String deepestSubProjectId() {
        return sub_sub_project != null ? sub_sub_project : sub_project != null ? sub_project : project;
    }
}
