package de.lorletec.ui.profile;

/**
 * Modes for the POI picker
 *
 */
public enum PoiSelectMode {

    /**
     * Only returns the id and the title of the picked poi
     */
    pick,
    /**
     * Loads the details of the POI
     */
    pick_detail_poi,
    /**
     * Default mode, returns the picked poi
     */
    pick_and_save,
    /**
     * Like pick_and_save, used at login
     */
    pick_and_save_at_login
}
