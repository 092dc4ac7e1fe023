package de.lorletec.core.jobs.profile;

import java.util.ArrayList;
import java.util.List;

import app.api.QueryUtils;
import app.payment.NameValuePair;
import app.util2.ReflectionUtils;
import de.lorletec.core.db.model.UserProfile;

/**
 * The profile values the editor changed, as patch entries (api path, new value): each stored
 * field is compared between the logged-in profile and the edited copy.
 */
public final class ProfileChanges {

    /** api path, UserProfile field */
    private static final String[][] PROFILE_FIELDS = {
            {"salutation", "salutation"}, {"first_name", "firstName"}, {"last_name", "lastName"},
            {"username", "username"}, {"member_id", "memberId"}, {"language", "language"},
            {"birthdate", "birthdate"}, {"is_over_16", "over16"}, {"hide_from_community", "hideFromCommunity"},
            {"share_data_to_gym", "shareDataToGym"}, {"marketing_consent", "marketingConsent"},
            {"whatsapp_number", "whatsapp"}, {"country", "country"}, {"contact_email", "contactEmail"},
            {"title", "title"}, {"isPro", "pro"},
            {"address/address", "address"}, {"address/address", "streetHouse"}, {"address/city", "city"}, {"address/zip", "zip"},
            {"address/phone", "phone"}, {"address/mobile", "mobile"}, {"address/email", "email"},
            {"settings/gender", "gender"}, {"settings/status", "status"}, {"settings/looking_for", "lookingFor"},
            {"settings/at_poi", "atPoi"}, {"settings/will_be_at_poi", "willBeAtPoi"},
            {"settings/will_be_at_start_hour", "willBeAtStartHour"}, {"appearance_data/sports", "favouriteSport"},
    };

    /** api path, FitnessFacility field (the professional profile) */
    private static final String[][] PRO_FIELDS = {
            {"profession", "proType"}, {"sub_profession", "proSubTypes"}, {"sub_sub_profession", "proSubSubTypes"},
            {"profession_data/email", "proEmail"}, {"profession_data/mobile", "proMobile"},
            {"profession_data/website", "proWebsite"}, {"profession_data/facebook", "proFacebook"},
            {"profession_data/instagram", "proInstagram"}, {"profession_data/address", "proAddress"},
            {"profession_data/description", "proDescription"},
    };

    /** api path, FitnessFacility field (the training settings of the profile) */
    static final String[][] TRAINING_FIELDS = {
            {"settings/polar_device", "polarDevice"}, {"settings/sensor_id", "hrSensorId"},
            {"settings/training_heart_rate", "maxHeartRate"}, {"settings/training_height", "trainingHeight"},
            {"training_level", "trainingLevel"}, {"share_training_info", "shareTrainingInfo"},
    };

    private ProfileChanges() {
    }

    /** The changed profile fields; empty when nothing differs. */
    public static List<NameValuePair> changesFor(UserProfile profile, UserProfile edited) {
        List<NameValuePair> list = diff(profile, edited, PROFILE_FIELDS);
        // the synced profile flags (type 3) under their api names
        ReflectionUtils.copyFields(profile, edited, (name, field, value) -> list.add(NameValuePair.of(name, value)), 3);
        if (profile.fitnessFacility != null && edited.fitnessFacility != null) {
            list.addAll(diff(profile.fitnessFacility, edited.fitnessFacility, PRO_FIELDS));
        }
        return list;
    }

    /** The changed training settings; empty when nothing differs or a profile has none. */
    public static List<NameValuePair> trainingChangesFor(UserProfile profile, UserProfile edited) {
        if (profile.fitnessFacility == null || edited.fitnessFacility == null) {
            return new ArrayList<>();
        }
        return diff(profile.fitnessFacility, edited.fitnessFacility, TRAINING_FIELDS);
    }

    static List<NameValuePair> diff(Object model, Object edited, String[][] fields) {
        List<NameValuePair> list = new ArrayList<>();
        for (String[] field : fields) {
            for (NameValuePair p : QueryUtils.diffFieldParams("", model, edited, field[1])) {
                list.add(NameValuePair.of(field[0], p.value));
            }
        }
        return list;
    }
}
