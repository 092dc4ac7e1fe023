package de.lorletec.core.model.conversation;

import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A conversation (chat, video call, AI coach).
 */
public class Conversation {
    public String _id;
    public String title;
    public Date created;
    public String poi;
    public Summary last_summary;
    public String owner;
    public References references;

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

    /** Id of the member who started the conversation. */
    public String getOwner() {
        return owner;
    }

    public References getReferences() {
        return references;
    }

    /** The members' profiles (references.members), empty without them. */
    public List<Profile> getMemberProfiles() {
        return references == null || references.members == null ? new ArrayList<Profile>() : references.members;
    }

    public static class References {
        public List<Profile> members;

        public List<Profile> getMembers() {
            return members;
        }
    }

    public static class Summary {
        public String body_str;
    }
}
