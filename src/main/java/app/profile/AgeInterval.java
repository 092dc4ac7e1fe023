/*
 * Lists profile age brackets, each with a title resource and lower and upper age bounds.
 */
package app.profile;

import android.content.Context;

import de.lorletec.R;
import de.lorletec.api.model.TitleValue;

/**
 * Profile Age
 */
public enum AgeInterval implements TitleValue {
    interval1(R.string.age_interval1, 18, 25),
    interval2(R.string.age_interval2, 25, 35),
    interval3(R.string.age_interval3, 35, 45),
    interval4(R.string.age_interval4, 45, 999);

    private int description;
    private int min;
    private int max;

    AgeInterval(int description, int min, int max) {
        this.description = description;
        this.min = min;
        this.max = max;
    }

    @Override
    public String getTitle(Context ctx) {
        return ctx.getString(description);
    }

    /**
     * The value is the lower bound, so interval2 gives 25.
     */
    @Override
    public int getValue() {
        return min;
    }
}
