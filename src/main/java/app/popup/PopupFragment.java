/*
 * Builds the popup from its argument bundle alone. onCreateView loads the image with Glide, wires
 * the image tap and the close button, and records an impression. A tap records a click, opens the
 * link when one is present, and then closes the dialog.
 */
package app.popup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import tracking.ProfileTracker;

/**
 * A one-time offer shown as a popup image (EXTRA_IMAGE_URL). Tapping the image opens the offer's
 * address (EXTRA_URL); showing and tapping are tracked for the ad (EXTRA_AD_ID, EXTRA_AD_TITLE,
 * EXTRA_LOCATION).
 */
public class PopupFragment extends DialogFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Shows the dialog without a title bar. Passing theme 0 keeps the default dialog theme.
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_popup_offer, container, false);
        Bundle args = requireArguments();
        ImageView image = root.findViewById(R.id.popup_offer_image);
        Glide.with(this).load(args.getString("EXTRA_IMAGE_URL")).into(image);
        image.setOnClickListener(v -> onOfferClicked(args));
        root.findViewById(R.id.popup_offer_close).setOnClickListener(v -> dismiss());
        // savedInstanceState is null only on first creation, so a view re-created after a
        // configuration change does not count a second impression.
        if (savedInstanceState == null) {
            ProfileTracker.trackAdImpression(args.getString("EXTRA_AD_ID"), args.getString("EXTRA_AD_TITLE"), args.getString("EXTRA_LOCATION"));
        }
        return root;
    }

    private void onOfferClicked(Bundle args) {
        String url = args.getString("EXTRA_URL");
        ProfileTracker.trackAdClick(args.getString("EXTRA_AD_ID"), args.getString("EXTRA_AD_TITLE"), args.getString("EXTRA_LOCATION"));
        // A missing or empty link still closes the popup, just without starting an activity.
        if (url != null && !url.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
        }
        dismiss();
    }
}
