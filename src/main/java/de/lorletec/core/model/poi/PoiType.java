package de.lorletec.core.model.poi;

/**
 * What a search result stands for: a studio or a personal trainer's profile.
 */
public enum PoiType {
    gym,
    profile;

    /** Trainers come back from the search as POIs of type PERSONAL_TRAINER. */
    public static PoiType of(String poiType) {
        return "PERSONAL_TRAINER".equals(poiType) ? profile : gym;
    }
}
