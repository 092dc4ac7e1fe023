package membership;

/**
 * An add-on booked with a membership.
 */
public class MembershipAddon {

    public String _id;
    public String title;
    public float price;
    public String name;
    public String code;
    public String costFrom;
    public String costTo;
    /** 0 day, 1 week, 2 month, 3 year, 4 undefined */
    public int termType;
    public String termValue;
    public String description;
    public String details;
}
