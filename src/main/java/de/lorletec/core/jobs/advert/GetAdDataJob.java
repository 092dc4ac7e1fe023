/*
 * Background job that fetches ad data for one fixed project. It always loads the banner list and,
 * when asked, also loads the one-time offers in effect at the moment the job runs. Both go into a
 * single AdResult, and the job's event is an OnGetAdDataEvent tagged with the job's event id.
 */
package de.lorletec.core.jobs.advert;

import de.lorletec.api.event.BaseEventIdJobEvent;
import de.lorletec.core.api.gson.DateAdapter;
import de.lorletec.core.api.service.AdService;
import de.lorletec.core.jobs.LSJob;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

public class GetAdDataJob extends LSJob<AdResult> {

    @Inject
    transient AdService adService;

    /**
     * When false, execute skips the one-time offers request and only banners are loaded.
     */
    private boolean loadPopups;

    public GetAdDataJob(boolean loadPopups, String id) {
        super(id);
        this.loadPopups = loadPopups;
    }

    @Override
    protected BaseEventIdJobEvent<AdResult> createEvent() {
        return new OnGetAdDataEvent(eventId);
    }

    @Override
    protected AdResult execute() {
        AdResult r = new AdResult();
        r.banners = adService.getAdList("prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
        if(loadPopups) {
            // The current instant, formatted with the UTC date formatter, is sent both as an upper
            // bound ($lte) and as a lower bound ($gte) filter on the offers.
            String end = DateAdapter.getUTCDateFormatter().format(new Date());
            r.oneTimeOffers = adService.getOneTimeOffers(String.format("$lte:%s", end),
                    String.format("$gte:%s", end), "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
        }
        return r;
    }
}
