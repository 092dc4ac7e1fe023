/*
 * Holds a poi's settings flags; Poi reads them only after a null check on the settings.
 */
package de.lorletec.core.model.gyms;

/**
 * Settings of a poi.
 */
public class Settings {
    public boolean premium_poi;
    public String livestream_project;

    public void setPremiumPoi(boolean premium) {
        this.premium_poi = premium;
    }
}
