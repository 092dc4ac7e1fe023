/*
 * Edits a FilterModel passed in the intent with Parceler, or a new default one when the extra is
 * absent. The model is shown in the name field, radius spinner and premium check, then read back
 * from them on apply and returned wrapped under the same extra with RESULT_OK. Fragments start it
 * with request code 212.
 */
package de.lorletec.ui.gyms.filter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import org.parceler.Parcels;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.R;
import de.lorletec.ui.search.FilterModel;

/**
 * Filter of the studio search: name, search radius and premium studios only. The chosen filter
 * is returned as EXTRA_FILTER.
 */
public class SearchFilterActivity extends AppCompatActivity {

    /**
     * The model being edited; apply writes into this same object before returning it.
     */
    private FilterModel filter;
    private EditText nameInput;
    private Spinner radiusSpinner;
    private CheckBox premiumCheck;

    public static Intent createIntent(Context context, FilterModel filter) {
        Intent i = new Intent(context, SearchFilterActivity.class);
        i.putExtra("EXTRA_FILTER", Parcels.wrap(filter));
        return i;
    }

    public static void startForResult(Fragment fragment, FilterModel filter) {
        fragment.startActivityForResult(createIntent(fragment.requireContext(), filter), 212);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_filter);
        setTitle(R.string.filter);
        filter = Parcels.unwrap(getIntent().getParcelableExtra("EXTRA_FILTER"));
        // A missing extra still gives showFilter a model to read.
        if (filter == null) {
            filter = new FilterModel();
        }
        nameInput = findViewById(R.id.filter_studio_name);
        radiusSpinner = findViewById(R.id.filter_radius);
        premiumCheck = findViewById(R.id.filter_only_premium);

        // Spinner position 0 is any distance, so position n+1 stands for Radius ordinal n;
        // showFilter and apply both rely on this offset of one, e.g. the second Radius (ordinal 1)
        // sits at position 2.
        List<String> radii = new ArrayList<>();
        radii.add(getString(R.string.filter_any_distance));
        for (FilterModel.Radius r : FilterModel.Radius.values()) {
            radii.add(getString(R.string.filter_radius_km, r.km));
        }
        radiusSpinner.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, radii));
        showFilter();

        findViewById(R.id.filter_reset).setOnClickListener(v -> {
            // Reset only changes the shown values; nothing is returned until apply.
            filter = new FilterModel();
            showFilter();
        });
        findViewById(R.id.filter_apply).setOnClickListener(v -> apply());
    }

    private void showFilter() {
        nameInput.setText(filter.studioName);
        radiusSpinner.setSelection(filter.radius == null ? 0 : filter.radius.ordinal() + 1);
        premiumCheck.setChecked(filter.onlyPremium);
    }

    private void apply() {
        String name = nameInput.getText().toString().trim();
        // A blank or whitespace-only name is stored as null rather than an empty string.
        filter.studioName = name.isEmpty() ? null : name;
        int pos = radiusSpinner.getSelectedItemPosition();
        // Position 0, or -1 with nothing selected, clears the radius; otherwise the offset is
        // undone, e.g. position 3 gives Radius ordinal 2.
        filter.radius = pos <= 0 ? null : FilterModel.Radius.values()[pos - 1];
        filter.onlyPremium = premiumCheck.isChecked();
        setResult(RESULT_OK, new Intent().putExtra("EXTRA_FILTER", Parcels.wrap(filter)));
        finish();
    }
}
