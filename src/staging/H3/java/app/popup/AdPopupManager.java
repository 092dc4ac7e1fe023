package app.popup; // SCRATCH
public class AdPopupManager { public void applyConfig(app.contracts.FeatureFlags f) {} public boolean updateAds(java.util.List<app.ads.AdItem> a, java.util.List<app.offer.OfferItem> o) { return false; } }
