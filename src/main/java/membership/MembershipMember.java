package membership;

/**
 * A member of a family (multi-member) membership.
 */
public class MembershipMember {

    public String email;
    public String profile;
    public String first_name;
    public String last_name;
    /** Set while a remove request for this member runs. */
    public transient boolean pending;

    public MembershipMember() {
    }

    public MembershipMember(String email) {
        this.email = email;
    }

    /** The member's name, or the e-mail while no name is known. */
    @Override
    public String toString() {
        String name = ((first_name != null ? first_name : "") + " " + (last_name != null ? last_name : "")).trim();
        return name.isEmpty() ? String.valueOf(email) : name;
    }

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
