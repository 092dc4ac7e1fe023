package app.discount;

/** Postal address of a shop customer (billing or shipping), as the shop API sends it. */
public class Address {
    public String first_name;
    public String last_name;
    public String email;
    public String address;
    public String city;
    public String zip;
    public String region_state;
    public String country;
    public String phone;
    public String mobile;

    /** Takes over every field of the other address. */
    public void copyFrom(Address other) {
        if (other == null) return;
        first_name = other.first_name;
        last_name = other.last_name;
        email = other.email;
        address = other.address;
        city = other.city;
        zip = other.zip;
        region_state = other.region_state;
        country = other.country;
        phone = other.phone;
        mobile = other.mobile;
    }
}
