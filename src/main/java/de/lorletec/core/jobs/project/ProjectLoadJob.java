package de.lorletec.core.jobs.project;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

import app.popup.AdPopupManager;
import de.lorletec.api.ApiException;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.jobs.advert.AdResult;

/**
 * Loading of the project data that goes with a project load (the login): its ads.
 */
public final class ProjectLoadJob {

    private static final String PROJECT = "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41";

    private ProjectLoadJob() {
    }

    /**
     * Loads the banners and, when popups are enabled, the one-time offers running now into result and hands them to
     * the ad manager. A failed request leaves its list null.
     */
    public static AdResult loadPopups(AdPopupManager adUtils, boolean enablePopups, AdService adService, AdResult result) {
        try {
            result.banners = adService.getAdList(PROJECT);
        } catch (ApiException e) {
            result.banners = null;
        }
        if (enablePopups) {
            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US);
            format.setTimeZone(TimeZone.getTimeZone("UTC"));
            // one instant fills both filters, so only offers running now match
            String now = format.format(new Date());
            try {
                result.oneTimeOffers = adService.getOneTimeOffers(String.format("$lte:%s", now),
                        String.format("$gte:%s", now), PROJECT);
            } catch (ApiException e) {
                result.oneTimeOffers = null;
            }
        }
        adUtils.updateAds(result.banners, result.oneTimeOffers);
        return result;
    }
}
