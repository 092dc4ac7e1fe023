package milon;

import java.util.List;

/**
 * Milon connection state and the customer data.
 */
public class MilonStatus {
    public boolean connected;
    public MilonCustomer customer;

    public static class MilonCustomer {
        public CustomerData customer_data;
    }

    public static class CustomerData {
        public List<MilonToken> tokens;
    }
}
