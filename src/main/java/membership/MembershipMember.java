package membership;

/**
 * A member of a family (multi-member) membership.
 */
public class MembershipMember {

    public String email;
    public String profile;
    public String first_name;
    public String last_name;

    @Override
    public boolean equals(Object o) {
        return o instanceof MembershipMember && java.util.Objects.equals(profile, ((MembershipMember) o).profile)
                && java.util.Objects.equals(email, ((MembershipMember) o).email);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hash(profile, email);
    }
}
