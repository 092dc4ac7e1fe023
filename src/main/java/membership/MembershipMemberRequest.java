package membership;

/**
 * Adds a member to a family membership.
 */
public class MembershipMemberRequest {
    public final String email;
    public final String profile;

    public MembershipMemberRequest(String email, String profile) {
        this.email = email;
        this.profile = profile;
    }
}
