/*
 * Holds the family membership's member list, which is null before it is loaded and after
 * invalidate. add and remove edit the list in place, and add creates it on first use. equals and
 * hashCode compare only the list, so two instances with the same members in the same order are
 * equal.
 */
package membership;

import java.util.ArrayList;
import java.util.List;

/**
 * The members of the user's family membership.
 */
public class MultimemberInfo {

    public List<MembershipMember> members;

    public MultimemberInfo() {
    }

    public MultimemberInfo(List<MembershipMember> members) {
        // Copying the given list means later edits through add and remove never change the
        // caller's list.
        this.members = members == null ? null : new ArrayList<>(members);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof MultimemberInfo && java.util.Objects.equals(members, ((MultimemberInfo) o).members);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(members);
    }

    public List<MembershipMember> getList() {
        return members;
    }

    /** Drops the member of that profile. */
    public void remove(String profileId) {
        if (members != null) {
            members.removeIf(m -> java.util.Objects.equals(m.profile, profileId));
        }
    }

    public void add(MembershipMember member) {
        if (members == null) {
            members = new ArrayList<>();
        }
        members.add(member);
    }

    /** Forgets the cached members, so they are loaded again. */
    public void invalidate() {
        members = null;
    }
}
