/*
 * Static setters that put the EventProvider and ProfileService into a StreamCommentsJob's
 * package-visible fields; loadInBackground reads both.
 */
package de.lorletec.core.jobs.profile.stream;

import app.web.EventProvider;
import de.lorletec.core.api.service.ProfileService;

public final class StreamCommentsJobInjector {
    public static void injectPrettyTime(StreamCommentsJob target, EventProvider prettyTime) {
        target.prettyTime = prettyTime;
    }

    public static void injectProfileService(StreamCommentsJob target, ProfileService profileService) {
        target.profileService = profileService;
    }
}
