package membership;

/**
 * An add-on booked with a membership.
 */
public class MembershipAddon {

    public String _id;
    public String title;
    public float price;
}
