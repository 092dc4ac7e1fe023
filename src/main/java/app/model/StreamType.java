/*
 * Enumerates kinds of stream and social resources, each paired with a lowercase, hyphenated key
 * that getName returns.
 */
package app.model;

public enum StreamType {

    MESSAGE("message"),
    MESSAGES("messages"),
    CONVERSATION("conversation"),
    ACTIVITIES("activities"),
    STATUS("status"),
    STATUSES("statuses"),
    PERSONAL_STREAM("personal-stream"),
    STREAM("stream"),
    FOLLOW("follow"),
    FOLLOWS("follows"),
    FOLLOWING("following"),
    FOLLOWERS("followers");

    /**
     * getName returns this key, not Enum.name(): PERSONAL_STREAM has the key "personal-stream".
     */
    private final String name;

    StreamType(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }


}
