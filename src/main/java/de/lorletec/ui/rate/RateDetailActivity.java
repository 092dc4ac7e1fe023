package de.lorletec.ui.rate;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import app.request2.UserActivityRequest;

import content.ActivityAction;
import content.ContentType;
import de.lorletec.R;
import de.lorletec.core.jobs.activity.ActivityJob;
import de.lorletec.ui.base.BaseActivity;

/**
 * The rating screen of a target (a profile's ratings page opens it): the target's name and its
 * stars, the given rating when one is edited; saving sends the stars as a RATE activity on the
 * target (the member's one rating of it) and, once it is stored, answers the caller (request 217) with RESULT_OK.
 */
public class RateDetailActivity extends BaseActivity<ViewBinding> {

    public static final int REQUEST_RATE = 217;
    private static final String EXTRA_RATE = "EXTRA_RATE";
    private static final String EXTRA_TARGET_ID = "EXTRA_TARGET_ID";
    private static final String EXTRA_TARGET_NAME = "EXTRA_TARGET_NAME";
    private static final String EXTRA_EDIT = "EXTRA_EDIT";
    private static final String EXTRA_TARGET_TYPE = "EXTRA_TARGET_TYPE";

    /**
     * rate: the given rating when edit is set, else null; the two last flags are false from every
     * caller and change nothing here.
     */
    public static void start(Activity activity, Float rate, String targetId, String targetName, boolean edit,
                             ContentType type, boolean flag1, boolean flag2) {
        Intent intent = new Intent(activity, RateDetailActivity.class)
                .putExtra(EXTRA_RATE, rate == null ? 0f : rate)
                .putExtra(EXTRA_TARGET_ID, targetId)
                .putExtra(EXTRA_TARGET_NAME, targetName)
                .putExtra(EXTRA_EDIT, edit)
                .putExtra(EXTRA_TARGET_TYPE, type);
        activity.startActivityForResult(intent, REQUEST_RATE);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rate_detail);
        Intent intent = getIntent();
        ((TextView) findViewById(R.id.rate_detail_title)).setText(intent.getStringExtra(EXTRA_TARGET_NAME));
        RatingBar ratingBar = findViewById(R.id.rate_detail_rating);
        ratingBar.setRating(intent.getFloatExtra(EXTRA_RATE, 0f));
        findViewById(R.id.rate_detail_save).setOnClickListener(v -> {
            if (ratingBar.getRating() <= 0f) return;
            jobManager.addJobInBackground(new ActivityJob((ContentType) intent.getSerializableExtra(EXTRA_TARGET_TYPE),
                    intent.getStringExtra(EXTRA_TARGET_ID), ActivityAction.RATE, ratingBar.getRating(), eventTag));
        });
    }

    /** The rating is stored: the caller reloads its ratings (RESULT_OK). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRated(UserActivityRequest event) {
        if (!event.isFor(eventTag)) return;
        if (event.handleError(this)) return;
        setResult(RESULT_OK);
        finish();
    }
}
