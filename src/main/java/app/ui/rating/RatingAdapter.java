/*
 * Shows one row per RatingType, each with a title, a star bar and formatted value text, and
 * converts between server rating objects and those rows. The constructor creates the items once,
 * at value 0, in RatingType.values() order, so row positions follow that order. updateRatings
 * loads each category's average from a RatingDetailed, only where it differs. applyDetailed loads
 * values from a RatingValues, and toDetailed rounds the current values back into a new
 * RatingValues. Star drags by the user are written into the row's item and redrawn.
 */
package app.ui.rating;

import android.content.Context;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.activity.RatingDetailed;
import de.lorletec.api.modelnoproguard.activity.RatingValues;
import de.lorletec.core.model.RatingType;

import java.util.ArrayList;

import recycler.FieldViewAdapter;

import app.util2.TextUtils2;

public class RatingAdapter extends FieldViewAdapter.BaseItemAdapter<RatingItem, RatingAdapter.RatingViewHolder> {

    /**
     * The last RatingDetailed applied; updateRatings ignores an argument equal to it.
     */
    private RatingDetailed detailed;

    public RatingAdapter(Context context, RatingDetailed detailed, int layout) {
        super(layout);
        items = new ArrayList<>(RatingType.values().length);
        for (RatingType type : RatingType.values()) {
            items.add(new RatingItem(context, type, 0));
        }
        // notify is false because the constructor runs before any row is bound.
        updateRatings(detailed, false);
    }

    /**
     * Math.round on a float gives an int, so 3.5 becomes 4 and 2.49 becomes 2. Types not listed in
     * the switch are skipped. The local variable shadows the field of the same name.
     */
    public RatingValues toDetailed() {
        RatingValues detailed = new RatingValues();
        for (RatingItem item : items) {
            switch (item.type) {
                case atmosphere:
                    detailed.atmosphere = Math.round(item.value);
                    break;
                case general_impression:
                    detailed.impression = Math.round(item.value);
                    break;
                case price_value:
                    detailed.price = Math.round(item.value);
                    break;
                case recommendation:
                    detailed.recommendation = Math.round(item.value);
                    break;
                case cleanliness:
                    detailed.cleanliness = Math.round(item.value);
                    break;
                case personal_suppport:
                    detailed.personal = Math.round(item.value);
                    break;
                case accessibility_parking:
                    detailed.accessibility = Math.round(item.value);
                    break;
            }
        }
        return detailed;
    }

    @Override
    public RatingViewHolder onCreateViewHolder(View view, int viewType) {
        return new RatingViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RatingViewHolder holder, int position, RatingItem item) {
        holder.titleView.setText(item.title);
        holder.valueView.setText(item.displayValue);
        holder.ratingBar.setRating(item.value);
    }

    /**
     * Writes raw values and reformats each display string. It leaves item.rating and the detailed
     * field unchanged, so a later updateRatings still compares against the earlier Rating objects.
     * A null argument does nothing.
     */
    public void applyDetailed(RatingValues detailed, boolean notify) {
        if (detailed == null) {
            return;
        }
        for (RatingItem item : items) {
            switch (item.type) {
                case atmosphere:
                    item.value = detailed.getAtmosphere();
                    break;
                case general_impression:
                    item.value = detailed.getImpression();
                    break;
                case price_value:
                    item.value = detailed.getPrice();
                    break;
                case recommendation:
                    item.value = detailed.getRecommendation();
                    break;
                case cleanliness:
                    item.value = detailed.getCleanliness();
                    break;
                case personal_suppport:
                    item.value = detailed.getPersonal();
                    break;
                case accessibility_parking:
                    item.value = detailed.getAccessibility();
                    break;
            }
            item.displayValue = TextUtils2.formatRating(item.value);
        }
        if (notify) {
            notifyDataSetChanged();
        }
    }

    /**
     * Applies the given ratings if they differ from the current ones.
     */
    public void updateRatings(RatingDetailed ratings, boolean notify) {
        boolean changed = false;
        // The argument is stored before the per-item checks, so an equal argument passed later
        // returns here even if some rows were not updated.
        if (ratings == null || ratings.equals(detailed)) {
            return;
        }
        detailed = ratings;
        for (RatingItem item : items) {
            switch (item.type) {
                case atmosphere:
                    // A row counts as changed when it holds a Rating unequal to the new one, or
                    // holds none and a new one arrives. If the new Rating is null while the row
                    // has one, changed is set but applyRating(null) returns early, so the row
                    // keeps its old value.
                    if (item.rating != null && !item.rating.equals(ratings.atmosphere) || item.rating == null && ratings.atmosphere != null) {
                        changed = true;
                        item.applyRating(ratings.atmosphere);
                    }
                    break;
                case general_impression:
                    if (item.rating != null && !item.rating.equals(ratings.impression) || item.rating == null && ratings.impression != null) {
                        changed = true;
                        item.applyRating(ratings.impression);
                    }
                    break;
                case price_value:
                    if (item.rating != null && !item.rating.equals(ratings.price) || item.rating == null && ratings.price != null) {
                        changed = true;
                        item.applyRating(ratings.price);
                    }
                    break;
                case recommendation:
                    if (item.rating != null && !item.rating.equals(ratings.recommendation) || item.rating == null && ratings.recommendation != null) {
                        changed = true;
                        item.applyRating(ratings.recommendation);
                    }
                    break;
                case cleanliness:
                    if (item.rating != null && !item.rating.equals(ratings.cleanliness) || item.rating == null && ratings.cleanliness != null) {
                        changed = true;
                        item.applyRating(ratings.cleanliness);
                    }
                    break;
                case personal_suppport:
                    if (item.rating != null && !item.rating.equals(ratings.personal) || item.rating == null && ratings.personal != null) {
                        changed = true;
                        item.applyRating(ratings.personal);
                    }
                    break;
                case accessibility_parking:
                    if (item.rating != null && !item.rating.equals(ratings.accessibility) || item.rating == null && ratings.accessibility != null) {
                        changed = true;
                        item.applyRating(ratings.accessibility);
                    }
                    break;
            }
        }
        // A full refresh happens only when at least one row changed and the caller asked for it.
        if (changed && notify) {
            notifyDataSetChanged();
        }
    }

    public class RatingViewHolder extends FieldViewAdapter.BaseViewHolder {

        private final TextView titleView;
        private final RatingBar ratingBar;
        private final TextView valueView;

        public RatingViewHolder(View view) {
            super(view);
            titleView = view.findViewById(R.id.text1);
            ratingBar = view.findViewById(R.id.rating_small);
            valueView = view.findViewById(R.id.text_small_rating);
            ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
                @Override
                public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                    // Only user drags are handled. The rebind from notifyItemChanged sets the
                    // rating with fromUser false, so it does not loop back here.
                    if (!fromUser) {
                        return;
                    }
                    int pos = getAdapterPosition();
                    // A negative position means the holder is not attached to an adapter row, so
                    // there is no item to update.
                    if (pos < 0) {
                        return;
                    }
                    RatingItem item = items.get(pos);
                    item.value = rating;
                    item.displayValue = TextUtils2.formatRating(rating);
                    notifyItemChanged(pos);
                }
            });
        }
    }
}
