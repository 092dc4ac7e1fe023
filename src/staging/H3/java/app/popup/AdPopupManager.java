package app.popup; // SCRATCH
public class AdPopupManager { public void applyConfig(app.contracts.FeatureFlags f) {} }
