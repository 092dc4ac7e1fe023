package membership;

import java.util.List;

/**
 * The memberships of a profile.
 */
public class Memberships {
    public List<Membership> list;
}
