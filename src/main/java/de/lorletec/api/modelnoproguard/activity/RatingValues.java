/*
 * Carries one user's star values for the same seven categories RatingDetailed holds, with a plain
 * getter for each.
 */
package de.lorletec.api.modelnoproguard.activity;

/**
 * One user's rating of a studio in each category (stars 0-5).
 */
public class RatingValues {
    /**
     * A category that is never set keeps the int default 0, which lies inside the 0-5 range and so
     * reads as zero stars.
     */
    public int atmosphere;
    public int impression;
    public int price;
    public int recommendation;
    public int cleanliness;
    public int personal;
    public int accessibility;

    public int getAtmosphere() {
        return atmosphere;
    }

    public int getImpression() {
        return impression;
    }

    public int getPrice() {
        return price;
    }

    public int getRecommendation() {
        return recommendation;
    }

    public int getCleanliness() {
        return cleanliness;
    }

    public int getPersonal() {
        return personal;
    }

    public int getAccessibility() {
        return accessibility;
    }
}
