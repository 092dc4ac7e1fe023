package projects;

/**
 * App settings of a project (customization of a custom app).
 */
public class ApplicationSettings {
    public boolean luciEnabled;

    public String title;
    public String logo_url;
    public String primary_color;
    public String secondary_color;
    public String button_text_color;
    public CustomMenuButton custom_menu_button;
    public Legal legal;
    public Bodycheck bodycheck;
    public MandatoryUserInformation mandatory_user_information;
    public RenameItemNames rename_item_names;
    public app.remoteconfig.GymTimelines timelines;
    public app.remoteconfig.ContentConfig content;
    public app.remoteconfig.NewsSettings news_configuration;
    public boolean checkbox_guestpass_location;
    public boolean checkbox_guestpass_feature;
    public boolean checkbox_daypass_feature;
    public boolean enable_trial_training;
    public boolean enable_bring_friend_feature;
    public boolean show_scoring_system;
    public boolean bookingEnabled;
    public boolean registration_open = true;
    public boolean hide_shop_section;
    public boolean enable_fitpoint;
    public Boolean hide_on_home;
    public java.util.List<String> selected_locations;
    public java.util.Map<String, java.util.List<String>> appointment_booking;
    public String app_sharing;
    public String default_gym_chat_poi;
    /** The profile ids of the professionals the project offers. */
    public java.util.List<String> professionals;
    /** Set when news or chats changed on the server since the last load. */
    public boolean newsUpdated;
    public boolean chatUpdated;
    /** The settings keys that changed with the last apply (filled by BrandThemeController). */
    public transient java.util.List<String> changedKeys;
    /** Set when the layout or the colours differ from the stored brand settings. */
    public transient boolean hasLayoutChanges;
    public transient boolean hasColorChanges;

    /** Exactly one studio is selected for the app. */
    public boolean isSingleLocation() {
        return selected_locations != null && selected_locations.size() == 1;
    }

    public String getLogoUrl() {
        return logo_url;
    }

    /** Copies the values kept as they are into the stored brand settings. */
    public void applyTo(de.lorletec.core.db.model.AppSettings target) {
        target.title = title;
        target.registrationOpen = registration_open;
        target.visibleOnHome = hide_on_home;
        target.enableLucy = luciEnabled;
        target.hideShopSection = hide_shop_section;
        target.fitpoint = enable_fitpoint;
    }

    public static class CustomMenuButton {
        public String title;
        public String url;
        public String service_url;
        public boolean is_own_service_url;
    }

    public static class Legal {
        public String imprint;
        public String privacy;
        public String contact;
        public String terms_and_conditions;
    }

    public static class Bodycheck {
        public boolean show_health_score_in_home;
        public boolean disable_matrix_for_bodycheck_results;
    }

    public static class MandatoryUserInformation {
        public boolean full_name;
        public boolean member_id;
        public boolean picture;
    }

    public static class RenameItemNames {
        public String my_class_schedule;
        public String class_booking;
    }
}
