package app.model;

/**
 * A value that is never set leaves marketing false, the same as an explicit opt-out.
 */
public class MarketingConsent {

    @f6.c_2("marketing")
    public boolean marketing;

}
