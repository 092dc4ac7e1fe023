/*
 * Models a chat conversation as parsed from the api and carries a reduced copy of it between
 * Android components as a Parcelable. Member profiles live in the nested References, which
 * setProfiles and addProfile create on demand. Only the id, title, owner, video flag, unread count
 * and members survive parceling; created, poi, last_summary, type and the rest come back null,
 * false or zero.
 */
package de.lorletec.core.model.conversation;

import de.lorletec.core.model.user.Profile;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * A conversation (chat, video call, AI coach).
 */
public class Conversation implements android.os.Parcelable {
    public String _id;
    public String title;
    public Date created;
    public String poi;
    public Summary last_summary;
    public String owner;
    public References references;
    public boolean is_video_call;
    public int unreadCount;
    public chat.ChatType type;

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
        // The empty list is new and not stored, so adding to it never reaches the conversation;
        // use addProfile for that.
        return references == null || references.members == null ? new ArrayList<Profile>() : references.members;
    }

    public chat.ChatType getConversationType() {
        return type;
    }

    /** The members of the conversation (references.members). */
    public void setProfiles(List<Profile> profiles) {
        if (references == null) references = new References();
        // Copies the given list, so later changes to the caller's list do not reach the
        // conversation; null yields an empty list.
        references.members = profiles == null ? new ArrayList<Profile>() : new ArrayList<>(profiles);
    }

    public void addProfile(Profile profile) {
        // Creates references and an empty members list first, so the add below cannot hit null.
        if (references == null || references.members == null) setProfiles(null);
        references.members.add(profile);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(_id);
        dest.writeString(title);
        dest.writeString(owner);
        dest.writeInt(is_video_call ? 1 : 0);
        dest.writeInt(unreadCount);
        // A null list is written as length -1, which createTypedArrayList reads back as null.
        dest.writeTypedList(references == null ? null : references.members);
    }

    public static final android.os.Parcelable.Creator<Conversation> CREATOR = new android.os.Parcelable.Creator<Conversation>() {
        @Override
        public Conversation createFromParcel(android.os.Parcel in) {
            // Reads in exactly the order writeToParcel wrote; any change on one side must be
            // mirrored on the other.
            Conversation c = new Conversation(in.readString());
            c.title = in.readString();
            c.owner = in.readString();
            c.is_video_call = in.readInt() == 1;
            c.unreadCount = in.readInt();
            ArrayList<Profile> members = in.createTypedArrayList(Profile.CREATOR);
            // Skipped on null, so a conversation parceled without members keeps references null
            // instead of gaining an empty list.
            if (members != null) c.setProfiles(members);
            return c;
        }

        @Override
        public Conversation[] newArray(int size) {
            return new Conversation[size];
        }
    };

    /**
     * A separate type from de.lorletec.core.model.References; here it holds only the member
     * profiles.
     */
    public static class References {
        public List<Profile> members;

        public List<Profile> getMembers() {
            return members;
        }
    }

    /**
     * Only body_str is read, through getLastSummary.
     */
    public static class Summary {
        public String body_str;
    }
}
