package de.lorletec.core.jobs.advert;

import java.util.List;

import app.ads.AdItem;
import app.offer.OfferItem;

/**
 * The ads loaded for a project: its banners and (with popups enabled) its current one-time offers.
 */
public class AdResult {
    public List<AdItem> banners;
    public List<OfferItem> oneTimeOffers;
}
