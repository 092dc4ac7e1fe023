package de.lorletec.api.modelnoproguard.project;

import projects.WebRoutes;

/**
 * Settings of the top project: the sub-project settings plus country, music, shop and web settings.
 */
public class ProjectSettings extends SubProjectSettings {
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
}
