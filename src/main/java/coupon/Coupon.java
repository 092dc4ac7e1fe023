package coupon;

import com.google.gson.annotations.SerializedName;

/**
 * A coupon of the user's coupons stream (api/coupons): its title and text.
 */
public class Coupon {
    @SerializedName("_id")
    public String id;
    public String title;
    public String description;
}
