package de.lorletec.core.model.user;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.MediaContainer;

/**
 * A user profile as the api sends it.
 */
public class Profile implements source.ProfileSource, app.items.ProfileItem, android.os.Parcelable {
    public String _id;
    public String user;
    public String username;
    /** The id the profile's articles and events are published under. */
    public String source_id;
    public String project;
    public String poi;
    public String sub_project;
    public String salutation;
    public String first_name;
    public String last_name;
    public String member_id;
    public String language;
    public String country;
    public String contact_email;
    public String whatsapp_number;
    public String membership_status;
    public Date birthdate;
    public Date notification_last_received;
    public Date next_payment;
    public boolean is_over_16;
    public boolean hide_from_community;
    public boolean share_data_to_gym;
    public boolean marketing_consent;
    public boolean is_approved;
    public boolean is_ttc;
    public boolean paricipate_fn_scoring;
    public boolean show_profile_in_gym;
    public boolean show_gym_in_profile;
    public Boolean is_approved_professional;
    public boolean trialTrainingCompleted;
    public boolean isPro;
    public boolean has_fn_subscription_access;
    public boolean has_professional_subscription_access;
    public boolean nutrition_onboarding_completed;
    /** The AI profiling consent (the privacy page's switch). */
    public boolean has_ai_profiling;
    /** Whether the training info is shared with the studio; null when the answer leaves it out. */
    public Boolean share_training_info;
    public boolean membership_enabled;
    public int fitpoint_number;
    public int position;
    public double rating;
    public int cnt_followers;
    public int cnt_follows;
    public int cnt_blocking;
    public List<String> followers;
    public List<String> follows;
    public List<String> blocking;
    public List<String> routine_types;
    public String training_level;
    public ArrayList<Poi> favoritePois;
    public Favorites favorites;
    public Address address;
    public CheckinCount checkinCount;
    public ProfessionData profession_data;
    public Hours schedule;
    public MediaContainer media;
    public References references;
    public UserSettings settings;
    public List ralvanexMemberships;
    public String avatarUrl;
    public String profile_onboarding;
    /** The EGYM Wellpass TAN saved on the profile (EgymWellpassDialog). */
    public String wellpass_tan;
    /** The AI matching data of the profile (topics the user picked). (LoginJob) */
    public Soulmaite soulmaite;

    public static class Soulmaite {
        public String topics;
    }

    /**
     * Whether the user has to pick a studio at login: the profile has no studio yet and the session lets the user
     * choose one. (LoginJob)
     */
    public boolean needSelectPoiAtLogin(app.contracts.SessionState settings) {
        return (poi == null || poi.isEmpty()) && settings.isPoiSelectionEnabled();
    }
    /** Per app project: the professionals the profile may choose from. */
    public java.util.Map<String, List<app.model.ProfessionalProfile>> app_professional_subscription_access;
    /** Per app project: the professional the profile chose. */
    public java.util.Map<String, app.model.ProfessionalProfile> app_professional_selected;
    public transient membership.MembershipDetail membership_detail;

    // local state of a loaded profile, not sent by the api
    public transient boolean selected;
    public transient boolean pendingUpdateUser;
    public transient boolean changedTrialTrainings;
    public transient boolean changedShopOpenPayments;
    public transient boolean changedMembershipFees;

    public Profile() {
    }

    /** The profile a search row stands for (its source), or one with the row's id. */
    public static Profile fromSearchResultModel(de.lorletec.ui.search.SearchResultModel model) {
        if (model == null) {
            return null;
        }
        return model.source instanceof Profile ? (Profile) model.source : new Profile(model.id);
    }

    public Profile(String id) {
        this._id = id;
    }

    public String getId() {
        return _id;
    }

    public String getUser() {
        return user;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getFullName() {
        if (first_name == null && last_name == null) {
            return username;
        }
        return ((first_name == null ? "" : first_name) + " " + (last_name == null ? "" : last_name)).trim();
    }

    public String getProject() {
        return project;
    }

    public String getCountry() {
        return country;
    }

    public Date getBirthdate() {
        return birthdate;
    }

    public Date getNotificationLastReceived() {
        return notification_last_received;
    }

    public Date getNextPayment() {
        return next_payment;
    }

    public boolean marketingConsent() {
        return marketing_consent;
    }

    public boolean isNutritionOnboardingCompleted() {
        return nutrition_onboarding_completed;
    }

    public boolean hasMembershipEnabled() {
        return membership_enabled;
    }

    public double getRating() {
        return rating;
    }

    public List<String> getFollowers() {
        return followers;
    }

    /** The followers' ids; an empty list (kept) when the profile has none. */
    public List<String> getSafeFollowers() {
        if (followers == null) {
            followers = new ArrayList<>();
        }
        return followers;
    }

    public List<String> getFollows() {
        return follows;
    }

    public List<String> getBlocking() {
        return blocking;
    }

    public ArrayList<Poi> getFavoritePois() {
        return favoritePois;
    }

    public MediaContainer getMedia() {
        return media;
    }

    public void setMedia(MediaContainer media) {
        this.media = media;
    }

    public References getReferences() {
        return references;
    }

    public UserSettings getSettings() {
        return settings;
    }

    /**
     * Never null: a profile without settings gives empty settings.
     */
    public UserSettings getSafeSettings() {
        return settings != null ? settings : new UserSettings();
    }

    public void setRalvanexMemberships(List memberships) {
        this.ralvanexMemberships = memberships;
    }

    /**
     * The avatar url for the given size: the media thumb when there is one, else avatarUrl.
     */
    public String getAvatar(int size) {
        if (media != null && media.thumb != null) {
            return media.thumb.getImageUrl(size);
        }
        return avatarUrl;
    }

    public void setAvatar() {
        avatarUrl = getAvatar(200);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Profile && _id != null && _id.equals(((Profile) o)._id);
    }

    @Override
    public int hashCode() {
        return _id == null ? 0 : _id.hashCode();
    }

    public static class Favorites {
        public List<String> pois;
    }

    public static class Address {
        public String address;
        public String city;
        public String zip;
        public String country;
        public String phone;
        public String mobile;
        public String email;
    }

    public static class CheckinCount {
        public int checkin_day_limit;
        public int checkin_week_limit;
        public int checkin_in_own_per_day;
        public int checkin_in_own_per_week;
        public int checkin_in_all_per_month;
        public int train_in_all_limit;
        public boolean train_in_all_locations;
        public boolean train_in_all_sub_project;
    }

    public static class ProfessionData {
        public double[] loc;
        public String description;
        public String email;
        public String mobile;
        public String website;
        public String facebook;
        public String instagram;
        public String address;
    }

    /** The profession of a professional (its type). */
    public app.profile.ProfessionType profession;
    /** The sub types and their styles of the profession. */
    public java.util.Set<String> sub_profession;
    public java.util.Set<String> sub_sub_profession;
    /** The sports and social counts the profile shows (appearance_data of the api). */
    public AppearanceData appearance_data;

    public static class AppearanceData {
        public String sports;
        public int fb_count;
        public int ig_count;
    }

    /** This profile blocks the given profile (its blocking list holds the id). */
    public boolean isBlocks(String profileId) {
        return blocking != null && profileId != null && blocking.contains(profileId);
    }

    /** First and last name, else the user name. */
    public String getSimpleName() {
        String name = ((first_name == null ? "" : first_name) + " " + (last_name == null ? "" : last_name)).trim();
        return name.isEmpty() ? username : name;
    }

    public de.lorletec.core.model.media.Media getMediaThumb() {
        return media == null ? null : media.thumb;
    }

    /** Loads the details of the referenced membership into membership_detail (left null when that fails). */
    public void loadMembershipDetails(de.lorletec.core.api.interfaces.ProfileApi api) {
        if (references == null || references.membership == null || references.membership._id == null) {
            return;
        }
        try {
            membership_detail = api.loadMembershipDetail(references.membership._id).data;
        } catch (de.lorletec.api.ApiException e) {
            membership_detail = null;
        }
    }

    /** Takes the poi and the share-data choice from the server's answer. */
    public void updatePoi(String poi, boolean shareDataToGym) {
        this.poi = poi;
        this.share_data_to_gym = shareDataToGym;
    }

    /** The other profile of each train-together request (not the given one). */
    public static List<Profile> fromTrainTogetherList(List<model.TrainTogether> list, String profileId) {
        List<Profile> profiles = new ArrayList<>();
        if (list != null) {
            for (model.TrainTogether t : list) {
                Profile p = t.otherProfile(profileId);
                if (p != null) {
                    profiles.add(p);
                }
            }
        }
        return profiles;
    }

    // a profile travels in intents as its json (ProfilesActivity's list)
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(android.os.Parcel dest, int flags) {
        dest.writeString(new com.google.gson.Gson().toJson(this));
    }

    public static final android.os.Parcelable.Creator<Profile> CREATOR = new android.os.Parcelable.Creator<Profile>() {
        @Override
        public Profile createFromParcel(android.os.Parcel source) {
            return new com.google.gson.Gson().fromJson(source.readString(), Profile.class);
        }

        @Override
        public Profile[] newArray(int size) {
            return new Profile[size];
        }
    };

    /** The partner search entry of the profile (train together). */
    public Train2gether train2gether;

    public static class Train2gether {
        public String short_text;
        public List<String> favorite_sports;
        public List<String> preferences;
    }

    /** The studio of the profile (id, title, media), from the references; null without one. */
    public de.lorletec.core.model.base.BaseTitleMediaModel getPoi() {
        Poi p = references == null ? null : references.getPoi();
        if (p == null) {
            return null;
        }
        de.lorletec.core.model.base.BaseTitleMediaModel m = new de.lorletec.core.model.base.BaseTitleMediaModel();
        m._id = p.getId();
        m.title = p.title;
        m.media = p.media;
        return m;
    }
}
