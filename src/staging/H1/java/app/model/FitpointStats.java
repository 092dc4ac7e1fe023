package app.model;

/**
 * All fields are plain ints, so any value that is never set stays 0 and can't be told from a real
 * 0.
 */
public class FitpointStats {

    @f6.c_2("fitpoint_number")
    public int fitpoint_number;

    @f6.c_2("fitpoint_global_position")
    public int fitpoint_global_position;

    @f6.c_2("fitpoint_gym_position")
    public int fitpoint_gym_position;

    @f6.c_2("shop_discount")
    public int shop_discount;

    @f6.c_2("shop_discount_level")
    public int shop_discount_level;

    @f6.c_2("fitpoint_level_max")
    public int fitpoint_level_max;

    @f6.c_2("fitpoint_level_min")
    public int fitpoint_level_min;
}
