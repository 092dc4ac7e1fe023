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
    public float free_fat_mass;
    public float percentage_body_fat;
    public float left_arm_fat_mass;
    public float right_arm_fat_mass;
    public float left_leg_fat_mass;
    public float right_leg_fat_mass;
    public float trunk_fat_mass;
    public float bacal_metabolic_rate;
    public float fat_mass_normal_range_lower_limit;
    public float fat_mass_normal_range_upper_limit;
    public float body_type_analysis_axis_x;
    public float body_type_analysis_axis_y;
    /** The AI summary of this bodycheck is still being written. */
    public boolean inProgress;
    public float health_score;
    public float bio_age;
    public Object analysis_activity;
    public transient boolean noAnalysis;
    public transient Date trainingPlanDate;
    public transient Date nutritionPlanDate;

    /** The score shown for the bodycheck (its health score). */
    public float getScore() {
        return health_score;
    }

    /** The text of the AI analysis (analysis_activity.body_str); null without one. */
    public String getSummary() {
        if (analysis_activity instanceof java.util.Map) {
            Object body = ((java.util.Map<?, ?>) analysis_activity).get("body_str");
            return body == null ? null : body.toString();
        }
        return null;
    }

    public Date getTrainingDate() {
        return trainingPlanDate;
    }

    public Date getNutritionDate() {
        return nutritionPlanDate;
    }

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
