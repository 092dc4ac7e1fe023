package de.lorletec.api.modelnoproguard.project;

import projects.WebRoutes;

/**
 * Settings of the top project: the sub-project settings plus country, music, shop and web settings.
 */
public class ProjectSettings extends SubProjectSettings implements Cloneable {
    public boolean enableCountrySettings;
    public boolean enableMusicPlaylists;
    public boolean enabled;
    public String nutritionCatTitle;
    public String trainingCatTitle;
    public String webBaseUrl;
    public WebRoutes webRoutes;

    public boolean isEnabled() {
        return enabled;
    }

    /** The project's logo (watermark of shared images). */
    public Logo logo;

    public static class Logo {
        public String cloudinary_id;
    }

    /** A copy of the settings (the baseline loaded settings are compared with). */
    @Override
    public ProjectSettings clone() {
        try {
            return (ProjectSettings) super.clone();
        } catch (CloneNotSupportedException e) {
            throw new IllegalStateException(e);
        }
    }
}
