package membership;

import java.util.Date;
import java.util.HashSet;
import java.util.Set;
import java.util.List;

/**
 * A membership contract of a profile.
 */
public class Membership {
    public String _id;
    public String profile;
    public int multi_limit;
    public Date end_date;
    public List<Object> addons;
    public List<Object> suspensions;
    public Costs membershipCosts;

    public Set<Object> getSuspensions() {
        return suspensions == null ? null : new HashSet<>(suspensions);
    }

    public boolean isEnded() {
        return end_date != null && end_date.before(new Date());
    }

    public static class Costs {
        public float fee;
        public float original_fee;
    }
}
