/*
 * Holds one stored row of a profile's body values, filled from three sources: a profile (id,
 * sports and social counts), a bodycheck (measurements) and a bodycheck target (goal values). Each
 * fill method returns whether the row changed, so callers can decide whether to save it. Bodycheck
 * changes are found by taking a snapshot of the measurement fields with copy before overwriting
 * them and comparing afterwards with sameValues. Through BodycheckData, other code reads the
 * bodycheck id and weight and can set the weight, optionally saving it in the background.
 */
package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import app.contracts.BodycheckData;
import app.model.BodycheckItem;
import de.lorletec.core.model.user.Profile;
import model.BodycheckTarget;

/**
 * The body values of the user from the latest bodycheck (table row keyed by the profile id).
 */
public class UserProfileAppearanceData extends BaseModel implements BodycheckData {

    /**
     * The profile id: fillFromProfile sets it even to null, while setBodycheck replaces it only
     * when the bodycheck names a profile.
     */
    public String id;
    public String bodycheckId;
    public float weight;
    public float height;
    public float body_mass_index;
    public float water;
    public float muscle_mass;
    public float fat_mass;
    public float fat_visceral;
    public float left_arm_muscles;
    public float right_arm_muscles;
    public float left_leg_muscles;
    public float right_leg_muscles;
    public float torso_muscles;
    public float bio_age;
    public float target_weight;
    public float target_fat_mass;
    public float target_muscle_mass;
    // body composition and nutrition answers the profile editor edits (columns of the appearance table)
    public float fat_reserve;
    public float fat_visceral_rate;
    public String nutrition_style;
    public float total_caloric;
    public float total_caloric_requirements;
    public int meals_per_day;
    public int snaks_per_day;
    public String stock;
    public String pref;
    public String intolers;
    public String non_prefs;
    public String social_cultural_adjust;
    public String vitamins;
    public String training_time;
    public boolean is_menstruation;
    public boolean body_specifics;
    public boolean diabetes;
    public boolean heart_desease;
    public boolean office_meal;
    public boolean easy_prepare;
    // the sports and social counts a professional's info page shows
    public String sports;
    public int fb_count;
    public int ig_count;

    public UserProfileAppearanceData() {
    }

    public UserProfileAppearanceData(Profile profile) {
        fillFromProfile(profile);
    }

    public UserProfileAppearanceData(BodycheckItem bodycheck) {
        setBodycheck(bodycheck);
    }

    public UserProfileAppearanceData(BodycheckItem bodycheck, BodycheckTarget target) {
        setBodycheck(bodycheck, target);
    }

    /** Takes the profile's id and its sports and social counts; true when any changed. */
    public boolean fillFromProfile(Profile profile) {
        String newId = profile == null ? null : profile.getId();
        // An id change counts on its own, so a null profile reports a change only if an id was set
        // before.
        boolean changed = !java.util.Objects.equals(id, newId);
        id = newId;
        Profile.AppearanceData a = profile == null ? null : profile.appearance_data;
        // Without appearance data the previous sports and counts stay and add no change; with
        // fb_count 3 and a.fb_count 5, changed becomes true and fb_count 5.
        if (a != null) {
            changed |= !java.util.Objects.equals(sports, a.sports) || fb_count != a.fb_count || ig_count != a.ig_count;
            sports = a.sports;
            fb_count = a.fb_count;
            ig_count = a.ig_count;
        }
        return changed;
    }

    public boolean isEmpty() {
        // Empty means no bodycheck and weight and height both 0, so a row holding only sports,
        // counts or targets still counts as empty.
        return bodycheckId == null && weight == 0 && height == 0;
    }

    /** Takes the values of the bodycheck; true when any changed. */
    public boolean setBodycheck(BodycheckItem b) {
        if (b == null) {
            return false;
        }
        // The snapshot holds only id, bodycheckId and the measurements, so targets, nutrition
        // answers and counts never affect the result.
        UserProfileAppearanceData old = copy();
        // A bodycheck without a profile keeps the current id.
        if (b.profile != null) {
            id = b.profile;
        }
        bodycheckId = b._id;
        weight = b.weight;
        height = b.user_height;
        body_mass_index = b.body_mass_index;
        water = b.total_body_water;
        muscle_mass = b.skeletal_muscle_mass;
        fat_mass = b.fm_fat_mass;
        fat_visceral = b.muscle_mass_assessment;
        left_arm_muscles = b.left_arm_lean_mass;
        right_arm_muscles = b.right_arm_lean_mass;
        left_leg_muscles = b.left_leg_lean_mass;
        right_leg_muscles = b.right_leg_lean_mass;
        torso_muscles = b.trunk_lean_mass;
        bio_age = b.bio_age;
        return !sameValues(old);
    }

    public boolean setBodycheck(BodycheckItem b, BodycheckTarget target) {
        boolean changed = setBodycheck(b);
        if (target != null) {
            // Targets are compared before they are overwritten; a null target leaves them as they
            // were, and the result is then just the bodycheck's.
            changed |= target_weight != target.weight || target_fat_mass != target.fat_mass
                    || target_muscle_mass != target.muscle_mass;
            target_weight = target.weight;
            target_fat_mass = target.fat_mass;
            target_muscle_mass = target.muscle_mass;
        }
        return changed;
    }

    @Override
    public String bodycheckId() {
        return bodycheckId;
    }

    @Override
    public float weight() {
        return weight;
    }

    @Override
    public void setWeight(Float weight) {
        // A null weight is stored as 0, which isEmpty then reads as no weight.
        this.weight = weight == null ? 0 : weight;
    }

    @Override
    public void setWeightAndUpdate(float w) {
        // Only the weight is set before the row update is started asynchronously, so the method
        // returns before the write is done.
        weight = w;
        async().update();
    }

    private UserProfileAppearanceData copy() {
        UserProfileAppearanceData c = new UserProfileAppearanceData();
        c.id = id;
        c.bodycheckId = bodycheckId;
        c.weight = weight;
        c.height = height;
        c.body_mass_index = body_mass_index;
        c.water = water;
        c.muscle_mass = muscle_mass;
        c.fat_mass = fat_mass;
        c.fat_visceral = fat_visceral;
        c.left_arm_muscles = left_arm_muscles;
        c.right_arm_muscles = right_arm_muscles;
        c.left_leg_muscles = left_leg_muscles;
        c.right_leg_muscles = right_leg_muscles;
        c.torso_muscles = torso_muscles;
        c.bio_age = bio_age;
        return c;
    }

    private boolean sameValues(UserProfileAppearanceData o) {
        return java.util.Objects.equals(id, o.id) && java.util.Objects.equals(bodycheckId, o.bodycheckId)
                && weight == o.weight && height == o.height && body_mass_index == o.body_mass_index && water == o.water
                && muscle_mass == o.muscle_mass && fat_mass == o.fat_mass && fat_visceral == o.fat_visceral
                && left_arm_muscles == o.left_arm_muscles && right_arm_muscles == o.right_arm_muscles
                && left_leg_muscles == o.left_leg_muscles && right_leg_muscles == o.right_leg_muscles
                && torso_muscles == o.torso_muscles && bio_age == o.bio_age;
    }
}
