package app.ui.rating;

import android.content.Context;

import de.lorletec.api.modelnoproguard.activity.Rating;
import de.lorletec.core.model.RatingType;

import app.util2.TextUtils2;

/**
 * One rating row: its type and localized title, the current star value with its formatted text,
 * and the Rating object that last supplied that value.
 */
public class RatingItem {

    public String title;
    public RatingType type;
    public float value;
    public String displayValue;
    public Rating rating;

    public RatingItem(Context context, RatingType type, float value) {
        this.title = type.getTitle(context);
        this.type = type;
        this.value = value;
        this.displayValue = TextUtils2.formatRating(value);
    }

    /**
     * A null rating is ignored and the previous value stays. Otherwise the value becomes the
     * rating's average and the display text is reformatted.
     */
    public void applyRating(Rating rating) {
        if (rating == null) {
            return;
        }
        this.rating = rating;
        this.value = rating.getAverage();
        this.displayValue = TextUtils2.formatRating(value);
    }
}
