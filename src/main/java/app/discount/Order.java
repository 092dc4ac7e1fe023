package app.discount;

import java.util.List;

/** Shop customer record with its addresses and stored payment cards. */
public class Order {
    public String _id;
    public List<Address> billing_address;
    public List<Address> shipping_address;
    public PaymentDetails payment_details;

    /** The first billing address, or null. */
    public Address billingAddress() {
        return billing_address == null || billing_address.isEmpty() ? null : billing_address.get(0);
    }

    /** The first shipping address, or null. */
    public Address shippingAddress() {
        return shipping_address == null || shipping_address.isEmpty() ? null : shipping_address.get(0);
    }

    /** Payment means stored for the customer. */
    public static class PaymentDetails {
        public List<Object> payment_cards;
    }
}
