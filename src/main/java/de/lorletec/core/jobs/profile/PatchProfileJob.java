package de.lorletec.core.jobs.profile;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.List;

import app.payment.NameValuePair;
import de.lorletec.core.db.model.UserProfile;

/**
 * Patches one block of the training profile (body data, body composition) and stores the edited
 * block locally once the server took it.
 */
public class PatchProfileJob extends UpdateProfileJob {

    private static final String[] BODY_COMPOSITION_FIELDS = {"weight", "height", "body_mass_index", "water",
            "muscle_mass", "fat_mass", "fat_visceral", "fat_reserve", "fat_visceral_rate"};

    private final BaseModel edited;

    private PatchProfileJob(String profileId, List<NameValuePair> changes, BaseModel edited, String eventId) {
        super(profileId, changes, eventId);
        this.edited = edited;
    }

    /** Height and heart rate of the training settings; null when unchanged. */
    public static PatchProfileJob createBodyDataJob(UserProfile profile, UserProfile edited, String eventId) {
        List<NameValuePair> changes = ProfileChanges.trainingChangesFor(profile, edited);
        return changes.isEmpty() ? null : new PatchProfileJob(profile.id, changes, edited.fitnessFacility, eventId);
    }

    /** The body composition values; null when unchanged. */
    public static PatchProfileJob createBodyCompositionJob(UserProfile profile, UserProfile edited, String eventId) {
        if (profile.appearanceData == null || edited.appearanceData == null) {
            return null;
        }
        String[][] fields = new String[BODY_COMPOSITION_FIELDS.length][];
        for (int i = 0; i < fields.length; i++) {
            fields[i] = new String[]{"appearance_data/" + BODY_COMPOSITION_FIELDS[i], BODY_COMPOSITION_FIELDS[i]};
        }
        List<NameValuePair> changes = ProfileChanges.diff(profile.appearanceData, edited.appearanceData, fields);
        return changes.isEmpty() ? null : new PatchProfileJob(profile.id, changes, edited.appearanceData, eventId);
    }

    @Override
    protected void onSaved() {
        edited.save();
    }
}
