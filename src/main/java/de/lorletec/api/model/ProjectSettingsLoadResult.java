package de.lorletec.api.model;

import project.Project;

/**
 * What loading the project and poi settings found and what changed.
 */
public class ProjectSettingsLoadResult {
    public Project project;
    public String subproject;
    public String poiSubProject;
    public String google_play_url;
    public String itunes_url;
    public boolean changedPoi;
    public boolean hasProjectChanges;
    public boolean hasGlobalMusicChanges;
    public boolean hasIsApprovedChanges;
    public boolean hasPsTechIntegrationChanges;
    public boolean selectPoiAtLogin;
    public boolean pendingUpdateCustomization;
    public boolean pendingUpdateUser;
    public boolean pendingUpdateUserData;
    public boolean pendingUpdateUserProfile;
    public boolean changedFitPoints;
    public boolean changedShopVisibility;
    public boolean changedShopOpenPayments;
    public boolean changedShopProjects;
    public boolean changedHealthPoints;
    public boolean changedTrialTrainings;
    public boolean changedMembershipEnabled;
    public boolean changedMembershipFees;
    /** The names of the project settings whose values changed with this load. */
    public java.util.Set<String> changedKeys = new java.util.HashSet<>();

    public boolean hasChanges(String key) {
        return changedKeys.contains(key);
    }

    /** The names of the user fields whose values changed with this load. */
    public java.util.Set<String> changedUserKeys = new java.util.HashSet<>();

    public boolean hasChangesUser(String key) {
        return changedUserKeys.contains(key);
    }
}
