package app.model;

import java.util.Date;

/**
 * A body-scale result (bodycheck) of a profile as the api sends it.
 */
public class BodycheckItem {

    public String _id;
    public String profile;
    public Date created;
    public float weight;
    public float user_height;
    public float body_mass_index;
    public float total_body_water;
    public float skeletal_muscle_mass;
    public float fm_fat_mass;
    public int muscle_mass_assessment;
    public float left_arm_lean_mass;
    public float right_arm_lean_mass;
    public float left_leg_lean_mass;
    public float right_leg_lean_mass;
    public float trunk_lean_mass;
    public float health_score;
    public float bio_age;
    public Object analysis_activity;
    public transient boolean noAnalysis;
    public transient Date trainingPlanDate;
    public transient Date nutritionPlanDate;

    public BodycheckItem() {
    }

    public BodycheckItem(String id) {
        this._id = id;
    }

    /**
     * The body values a bodycheck device shows as a QR code: a JSON array of numbers. Null when the code holds
     * anything else.
     */
    public static float[] floatsFrom(com.google.gson.Gson gson, String qrCode) {
        try {
            return gson.fromJson(qrCode, float[].class);
        } catch (RuntimeException e) {
            return null;
        }
    }
}
