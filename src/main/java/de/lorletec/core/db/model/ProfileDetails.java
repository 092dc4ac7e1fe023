package de.lorletec.core.db.model;

import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.user.Profile;

/**
 * What the profile screen's header offers of a profile: its home studio, phone and links.
 */
public class ProfileDetails {
    public final String homePoiId;
    public final String phone;
    public String website;
    public String primaryLink;
    public String secondaryLink;
    public String extraLink;
    private final Poi homePoi;

    public ProfileDetails(Profile profile) {
        homePoiId = profile == null ? null : profile.poi;
        phone = profile == null ? null : profile.whatsapp_number;
        homePoi = profile == null || profile.references == null ? null : profile.references.poi;
    }

    /** The home studio as loaded with the profile (poi relation); null when not loaded. */
    public Poi homePoi() {
        return homePoi;
    }
}
