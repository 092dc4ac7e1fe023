package chat;

import java.util.List;

/**
 * Body naming the members of a conversation.
 */
public class MemberIdsBody {
    public final List<String> members;

    public MemberIdsBody(List<String> members) {
        this.members = members;
    }
}
