package de.lorletec.ui.gyms;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.IntentCompat;
import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

import app.web.PoiAddressFormatter;
import de.lorletec.R;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import navigation.ActivityLaunchers;

/**
 * Details of one studio: picture, name, address and description. The POI comes with the intent
 * and is handed back as the result, so the caller can refresh it.
 */
public class GymDetailsActivity extends AppCompatActivity {

    public static final String EXTRA_POI = "EXTRA_POI";
    public static final String EXTRA_POI_ID = "EXTRA_POI_ID";

    private Poi poi;

    public static Intent createIntent(Context context, Poi poi) {
        Intent i = new Intent(context, GymDetailsActivity.class);
        i.putExtra(EXTRA_POI, poi);
        if (poi != null) {
            i.putExtra(EXTRA_POI_ID, poi.getId());
        }
        return i;
    }

    public static void startForResult(Fragment fragment, Poi poi, ActivityResultCallback<ActivityResult> callback) {
        ActivityLaunchers.launch(fragment, createIntent(fragment.requireContext(), poi), 216, callback);
    }

    public static void startFromFragment(Fragment fragment, Poi poi) {
        fragment.startActivity(createIntent(fragment.requireContext(), poi));
    }

    public static void start(Fragment fragment, Poi poi) {
        startFromFragment(fragment, poi);
    }

    public static void start(Context context, Poi poi) {
        Intent i = createIntent(context, poi);
        if (!(context instanceof android.app.Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    public static void open(Context context, Poi poi) {
        start(context, poi);
    }

    public static void startFromPoi(Context context, Poi poi) {
        start(context, poi);
    }

    /**
     * With a callback the result (the POI) is handed back to it.
     */
    public static void startPoi(android.app.Activity activity, Poi poi, ActivityResultCallback<ActivityResult> callback) {
        if (callback != null && activity instanceof androidx.activity.result.ActivityResultCaller) {
            ActivityLaunchers.launch((androidx.activity.result.ActivityResultCaller) activity, createIntent(activity, poi), 216, callback);
        } else {
            start(activity, poi);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gym_details);
        poi = IntentCompat.getParcelableExtra(getIntent(), EXTRA_POI, Poi.class);
        if (poi == null) {
            finish();
            return;
        }
        setTitle(poi.getTitle());
        ((TextView) findViewById(R.id.gym_title)).setText(poi.getTitle());
        ((TextView) findViewById(R.id.gym_address)).setText(PoiAddressFormatter.format(poi));
        TextView description = findViewById(R.id.gym_description);
        description.setText(poi.description);
        description.setVisibility(poi.description == null || poi.description.isEmpty() ? View.GONE : View.VISIBLE);
        Media header = poi.getMedia() == null ? null : poi.getMedia().getThumbOrHeaderMedia();
        if (header != null) {
            Glide.with(this).load(header.url).into((ImageView) findViewById(R.id.gym_image));
        }
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_POI, poi));
    }
}
