/*
 * Plain holder for a user's fitpoint count, global and gym rankings, shop discount and level
 * bounds, filled by Gson from the JSON keys named in the annotations.
 */
package app.model;

public class FitpointStats {

    @com.google.gson.annotations.SerializedName("fitpoint_number")
    public int fitpoint_number;

    @com.google.gson.annotations.SerializedName("fitpoint_global_position")
    public int fitpoint_global_position;

    @com.google.gson.annotations.SerializedName("fitpoint_gym_position")
    public int fitpoint_gym_position;

    @com.google.gson.annotations.SerializedName("shop_discount")
    public int shop_discount;

    @com.google.gson.annotations.SerializedName("shop_discount_level")
    public int shop_discount_level;

    @com.google.gson.annotations.SerializedName("fitpoint_level_max")
    public int fitpoint_level_max;

    @com.google.gson.annotations.SerializedName("fitpoint_level_min")
    public int fitpoint_level_min;

    /** Workouts done, the current streak and the training days of the user. */
    public int workouts;
    /**
     * streak and days, like workouts, have no annotation, so Gson reads and writes them under
     * their field names.
     */
    public int streak;
    public int days;
}
