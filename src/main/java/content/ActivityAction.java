package content;

import java.util.Locale;

/**
 * The type of a user activity (a post, like, share, comment, workout...). The api knows it by its
 * lower-case name.
 */
public enum ActivityAction {
    STATUS, GLOBAL_STATUS, LIKE, SHARE, COMMENT, COMMENTS, RATE, RATINGS, UPLOAD, ATTEND, ATTENDS,
    WORKOUT, MEAL, CALORIE_COUNTING, CONVERSATION_SUMMARY, sleep_data;

    public String getValue() {
        return name().toLowerCase(Locale.ROOT);
    }

    public String value() {
        return getValue();
    }

    public String type() {
        return getValue();
    }
}
