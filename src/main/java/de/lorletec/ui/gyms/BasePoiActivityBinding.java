/*
 * Builds the studio detail views from the generated ActivityGymDetailsBinding and hands it, with
 * its main tab, to bindGymDetails. It then looks up the studio-only views and the inherited map
 * and rating fields by id under root.
 */
package de.lorletec.ui.gyms;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import de.lorletec.R;
import de.lorletec.databinding.ActivityGymDetailsBinding;

/**
 * The detail views of a studio screen: the common detail sections plus the favorite mark and the
 * studio's legal texts.
 */
public class BasePoiActivityBinding extends BaseDetailsActivityBinding {

    public ImageView favoriteIcon;
    public TextView termsText;
    public TextView termsAndCondsText;
    public TextView dataProtectionText;
    public View infoContainer;

    /** Inflates the studio details layout. */
    public BasePoiActivityBinding(LayoutInflater inflater) {
        ActivityGymDetailsBinding view = ActivityGymDetailsBinding.inflate(inflater);
        // The lookups below read root, so they run after bindGymDetails. An id missing from the
        // layout leaves its field null.
        bindGymDetails(view, view.tabMain);
        favoriteIcon = root.findViewById(R.id.favorite_icon);
        termsText = root.findViewById(R.id.terms_text);
        termsAndCondsText = root.findViewById(R.id.terms_and_conds_text);
        dataProtectionText = root.findViewById(R.id.data_protection_text);
        infoContainer = root.findViewById(R.id.info_container);
        // map and the rating fields are inherited, and they are filled here from the same root.
        map = root.findViewById(R.id.map_layout);
        ratingBar = root.findViewById(R.id.rating_bar);
        averageRatingBar = root.findViewById(R.id.average_rating_bar);
        ratingAverage = root.findViewById(R.id.rating_average);
        ratingReviews = root.findViewById(R.id.rating_reviews);
    }
}
