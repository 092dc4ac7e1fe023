package app.discount;

/** Body that creates the shop customer of a profile. */
public class CustomerRequest {
    public String profile;
    public String name;

    public CustomerRequest(String profile, String name) {
        this.profile = profile;
        this.name = name;
    }
}
