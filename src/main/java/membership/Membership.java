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
    /** A family membership (UserProfile.isMultimember syncs from it). */
    public boolean is_multimember;
    public Date end_date;
    public List<Object> addons;
    public List<Object> suspensions;
    public Costs membershipCosts;
    @com.google.gson.annotations.SerializedName("rate_name")
    public String rateName;
    public float price;
    public Date start_date;
    public Date cancellation_date;
    public String cancellation_request;
    /** The periods of the contract; the membership is cancelled for one of them. */
    public List<Period> periods;

    public String getId() {
        return _id;
    }

    public Date startDate() {
        return start_date;
    }

    public Date endDate() {
        return end_date;
    }

    public List<Object> suspensions() {
        return suspensions;
    }

    public boolean hasCancellation() {
        return cancellation_date != null;
    }

    public Date cancellationDate() {
        return cancellation_date;
    }

    public Set<Object> getSuspensions() {
        return suspensions == null ? null : new HashSet<>(suspensions);
    }

    public boolean isEnded() {
        return end_date != null && end_date.before(new Date());
    }

    /** A period of the contract: its order and payment date. */
    public static class Period {
        public String _id;
        public int order;
        public Date payment_date;
    }

    public static class Costs {
        public float fee;
        public float original_fee;
    }
}
