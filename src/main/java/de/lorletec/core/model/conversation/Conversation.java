package de.lorletec.core.model.conversation;

import java.util.Date;

/**
 * A conversation (chat, video call, AI coach).
 */
public class Conversation {
    public String _id;
    public String title;
    public Date created;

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
}
