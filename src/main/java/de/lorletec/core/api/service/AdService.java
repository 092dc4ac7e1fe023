/*
 * Passes a project id, plus a start and end for offers, to AdApi and returns the data field of
 * each response, so callers receive plain lists.
 */
package de.lorletec.core.api.service;

import java.util.List;

import app.ads.AdItem;
import app.offer.OfferItem;
import de.lorletec.core.api.interfaces.AdApi;

/**
 * The ads of a project: banners and one-time offers.
 */
public class AdService {

    private final AdApi api;

    public AdService(AdApi api) {
        this.api = api;
    }

    public List<AdItem> getAdList(String project) {
        return api.getAds(project).data;
    }

    public List<OfferItem> getOneTimeOffers(String start, String end, String project) {
        return api.getOneTimeOffers(start, end, project).data;
    }
}
