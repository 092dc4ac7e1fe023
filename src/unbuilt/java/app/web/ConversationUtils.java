/*
 * Derives display text for conversations: a title from the participant list, the other profile of
 * a two-person conversation, and readable text for system messages. getConversationTitle relies on
 * getOtherProfile when there are two or fewer participants. System message text is rebuilt from a
 * username parsed out of the raw text plus a localized phrase chosen by the message type.
 */
package app.web;

import android.content.Context;
import android.text.TextUtils;

import de.lorletec.R;
import de.lorletec.core.model.conversation.ConversationMessage;
import de.lorletec.core.model.user.Profile;

import app.logging.Logger;
import app.util2.StringUtils2;

import java.util.ArrayList;
import java.util.List;

public class ConversationUtils {

    /**
     * Takes the participants without the current user
     */
    public static String getConversationTitle(List<Profile> participants, String currentUserId) {
        // With more than two participants, every username except the current user's is joined with
        // "," and no space; users a, b, c with current b give "nameA,nameC". Two or fewer go
        // through getOtherProfile, so a single participant yields "".
        if (StringUtils2.isEmptyCollection(participants)) return "";
        else if (participants.size() > 2) {
            List<String> titleList = new ArrayList<>();
            for (Profile profile : participants) {
                if (!currentUserId.equals(profile.getId()))
                    titleList.add(profile.getUsername());
            }
            return TextUtils.join(",", titleList);
        } else {
            Profile profile = getOtherProfile(participants, currentUserId);
            if (profile != null) {
                return profile.getUsername();
            } else {
                return "";
            }
        }
    }

    public static Profile getOtherProfile(List<Profile> participants, String currentUserId) {
        if (StringUtils2.isEmptyCollection(participants)) return null;

        // Only exactly two participants are handled. The first profile whose id differs from
        // currentUserId is returned; other sizes, or no differing id, give null.
        if (participants.size() == 2) {
            // other profile
            for (Profile profile : participants) {
                if (!profile.getId().equals(currentUserId))
                    return profile;
            }

        }
        return null;
    }

    public static String getMessageText(Context context, ConversationMessage m) {
        // Non-system messages return their text unchanged.
        if (!m.isSystem) return m.getText();

        try {
            String username = m.getText();

            // If '@' appears after index 0, the text from after it up to, but not including, the
            // last character is kept, then cut at the first space after index 0. Example: "x @anna
            // joined." becomes "anna joined" and then "anna".
            int firstAt = username.indexOf("@");
            if (firstAt > 0) {
                username = username.substring(firstAt + 1, username.length() - 1);
            }

            int firstSpace = username.indexOf(" ");
            if (firstSpace > 0) {
                username = username.substring(0, firstSpace);
            }

            String text = null;
            // Types outside the four cases leave text null.
            switch (m.systemMessageType) {
                case INVITED:
                    text = context.getString(R.string.conversation_system_message_invited);
                    break;
                case KICKED:
                    text = context.getString(R.string.conversation_system_message_kicked);
                    break;
                case JOINED:
                    text = context.getString(R.string.conversation_system_message_joined);
                    break;
                case LEFT:
                    text = context.getString(R.string.conversation_system_message_left);
                    break;
            }

            // The composed message is returned only when both parts are non-empty; otherwise, or
            // after a logged exception, the raw text is returned.
            if (!StringUtils2.isEmpty(text) && !StringUtils2.isEmpty(username)) {
               return username + " " + text;
            }
        } catch (Exception e) {
            Logger.logException(e);
        }

        return m.getText();
    }
}
