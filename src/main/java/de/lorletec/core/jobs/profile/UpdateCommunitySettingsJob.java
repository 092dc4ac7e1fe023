package de.lorletec.core.jobs.profile;

import java.util.List;

import app.payment.NameValuePair;
import de.lorletec.core.db.model.FitnessFacility;
import de.lorletec.core.db.model.UserProfile;

/**
 * Sends the changed community settings of the user (partner search and the values shown to the
 * community) and stores them locally once the server took them.
 */
public class UpdateCommunitySettingsJob extends UpdateProfileJob {

    /** api path, FitnessFacility field */
    private static final String[][] FIELDS = {
            {"settings/looking_for_partner", "isSeekingPartner"}, {"settings/partner_description", "train2getherDescr"},
            {"settings/partner_sports", "train2getherSports"}, {"settings/partner_preferences", "train2getherPrefs"},
            {"settings/partner_gender", "genderPreference"}, {"community/height", "communityHeight"},
            {"community/weight", "communityWeight"}, {"community/fat", "communityFat"},
            {"community/nutrition", "communityNutrition"}, {"community/training_goal", "communityTrainingGoal"},
            {"community/training_level", "communityTrainingLevel"},
    };

    private final FitnessFacility edited;

    private UpdateCommunitySettingsJob(String profileId, List<NameValuePair> changes, FitnessFacility edited, String eventId) {
        super(profileId, changes, eventId);
        this.edited = edited;
    }

    /** A job for the changed settings, or null when nothing changed. */
    public static UpdateCommunitySettingsJob create(UserProfile profile, UserProfile edited, String eventId) {
        List<NameValuePair> changes = ProfileChanges.diff(profile.fitnessFacility, edited.fitnessFacility, FIELDS);
        return changes.isEmpty() ? null : new UpdateCommunitySettingsJob(profile.id, changes, edited.fitnessFacility, eventId);
    }

    @Override
    protected void onSaved() {
        edited.save();
    }
}
