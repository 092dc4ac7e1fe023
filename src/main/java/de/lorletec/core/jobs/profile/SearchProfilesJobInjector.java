/*
 * Static setter that places a ProfileService into a SearchProfilesJob's package-visible
 * profileService field.
 */
package de.lorletec.core.jobs.profile;

import de.lorletec.core.api.service.ProfileService;

public final class SearchProfilesJobInjector {
    public static void injectProfileService(SearchProfilesJob target, ProfileService profileService) {
        target.profileService = profileService;
    }
}
