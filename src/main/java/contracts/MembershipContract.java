package contracts;

import java.util.Date;
import java.util.List;

/**
 * A membership contract as the contract list shows it: name, term, price, suspensions and a
 * requested cancellation.
 */
public class MembershipContract {
    public String _id;
    public String name;
    public Date startDate;
    public Date endDate;
    public Date cancellation_date;
    public List<Object> suspensions;
    public float price;

    public void setPrice(float price) {
        this.price = price;
    }
}
