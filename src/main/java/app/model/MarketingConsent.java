/*
 * Gson-mapped holder for a single yes/no marketing consent flag.
 */
package app.model;

public class MarketingConsent {

    @com.google.gson.annotations.SerializedName("marketing")
    public boolean marketing;

}
