/*
 * Lists the categories a studio is rated in, each tied to a string resource for its display title.
 */
package de.lorletec.core.model;

import android.content.Context;

import de.lorletec.R;

/**
 * The categories a studio is rated in.
 */
public enum RatingType {
    atmosphere(R.string.rating_atmosphere),
    general_impression(R.string.rating_general_impression),
    price_value(R.string.rating_price_value),
    recommendation(R.string.rating_recommendation),
    cleanliness(R.string.rating_cleanliness),
    personal_suppport(R.string.rating_personal_support),
    accessibility_parking(R.string.rating_accessibility_parking);

    private final int titleRes;

    RatingType(int titleRes) {
        this.titleRes = titleRes;
    }

    /**
     * Resolved through the given Context, so the title follows the app's current locale resources.
     */
    public String getTitle(Context context) {
        return context.getString(titleRes);
    }
}
