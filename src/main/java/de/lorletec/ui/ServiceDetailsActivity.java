/*
 * Shows one ServiceItem's title in the toolbar and in a text view. open and start wrap the item
 * with ParcelableWrapper under a private extra key, and onCreate unwraps it, finishing at once if
 * no item comes out.
 */
package de.lorletec.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.lorletec.R;
import de.lorletec.core.db.model.ServiceItem;
import parcel.ParcelableWrapper;

/**
 * One service a studio offers.
 */
public class ServiceDetailsActivity extends AppCompatActivity {

    private static final String EXTRA_SERVICE = "EXTRA_SERVICE";

    public static void open(Fragment fragment, ServiceItem item) {
        start(fragment.requireActivity(), item);
    }

    public static void start(Activity activity, ServiceItem item) {
        activity.startActivity(intent(activity, item));
    }

    private static Intent intent(Context context, ServiceItem item) {
        return new Intent(context, ServiceDetailsActivity.class).putExtra(EXTRA_SERVICE, ParcelableWrapper.wrap(item));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_service_details);
        setSupportActionBar(findViewById(R.id.toolbar));
        // If unwrapping yields null, the screen closes before any view is filled, so item.title is
        // never read on a missing item.
        ServiceItem item = ParcelableWrapper.unwrap(getIntent().getParcelableExtra(EXTRA_SERVICE));
        if (item == null) {
            finish();
            return;
        }
        setTitle(item.title);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        ((TextView) findViewById(R.id.service_title)).setText(item.title);
    }

    @Override
    public boolean onSupportNavigateUp() {
        // The up arrow finishes this activity instead of going to a parent screen, so the user
        // returns to whichever screen opened it.
        finish();
        return true;
    }
}
