package de.lorletec.core.model.conversation;

import java.util.Date;

/**
 * A conversation (chat, video call, AI coach).
 */
public class Conversation {
    public String _id;
    public String title;
    public Date created;
    public String poi;
    public Summary last_summary;

    public Conversation() {
    }

    public Conversation(String id) {
        this._id = id;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public String getPoiId() {
        return poi;
    }

    /** The text of the last summary of the conversation, null without one. */
    public String getLastSummary() {
        return last_summary == null ? null : last_summary.body_str;
    }

    public static class Summary {
        public String body_str;
    }
}
