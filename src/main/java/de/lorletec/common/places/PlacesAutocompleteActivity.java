/*
 * Builds a one-field screen in code and, when the user presses the keyboard action on non-empty
 * text, finishes with RESULT_OK and the trimmed text under KEY_CITY. start() passes the hint and
 * hint color as extras, registers a one-shot result callback on the host activity's registry,
 * launches the screen and removes the registration on the first result. Only an OK result that
 * carries data reaches the listener.
 */
package de.lorletec.common.places;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.activity.ComponentActivity;
import androidx.fragment.app.Fragment;

import java.util.UUID;

/**
 * Screen to pick a city. Stand-in for the place-search service: the typed city is returned as
 * "KEY_CITY" when the user confirms it.
 */
public class PlacesAutocompleteActivity extends ComponentActivity {

    public static final String KEY_CITY = "KEY_CITY";
    private static final String EXTRA_HINT = "EXTRA_HINT";
    private static final String EXTRA_HINT_COLOR = "EXTRA_HINT_COLOR";

    /** Receives the picked city (Intent with KEY_CITY) and the result code. */
    public interface ResultListener {
        void onResult(Intent data, int resultCode);
    }

    /** Opens the picker; the listener hears a confirmed city (a cancelled pick is not reported). */
    public static void start(Fragment fragment, int hintColor, String hint, ResultListener listener) {
        Intent intent = new Intent(fragment.requireContext(), PlacesAutocompleteActivity.class)
                .putExtra(EXTRA_HINT, hint)
                .putExtra(EXTRA_HINT_COLOR, hintColor);
        // A one-slot array lets the callback reach the launcher, which only exists once register
        // returns; a plain local would not be effectively final there.
        final ActivityResultLauncher<Intent>[] launcher = new ActivityResultLauncher[1];
        // The random key gives each call its own registry entry, so two pickers started in a row
        // do not share a callback; a keyed registration without a lifecycle owner stays until it
        // is unregistered.
        launcher[0] = fragment.requireActivity().getActivityResultRegistry().register(
                "places_" + UUID.randomUUID(), new ActivityResultContracts.StartActivityForResult(), result -> {
                    // Unregistering comes first, so the entry is removed on a cancel as well as on
                    // a pick.
                    launcher[0].unregister();
                    // Back or a cancel gives RESULT_CANCELED with no data, which is dropped here.
                    if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                        listener.onResult(result.getData(), result.getResultCode());
                    }
                });
        launcher[0].launch(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp in pixels, e.g. density 2.0 gives 32px of padding on each side.
        int pad = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(this);
        root.setPadding(pad, pad, pad, pad);
        EditText input = new EditText(this);
        // An id lets the framework save and restore the typed text when the screen is recreated.
        input.setId(android.R.id.edit);
        input.setHint(getIntent().getStringExtra(EXTRA_HINT));
        // 0 is the default for a missing extra and means keep the theme's hint color, so fully
        // transparent black cannot be asked for.
        int hintColor = getIntent().getIntExtra(EXTRA_HINT_COLOR, 0);
        if (hintColor != 0) input.setHintTextColor(hintColor);
        input.setSingleLine(true);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        // Runs for any editor action, including the Done button set above.
        input.setOnEditorActionListener((v, actionId, event) -> {
            String city = input.getText().toString().trim();
            // With empty text nothing is returned and false leaves the action to the default
            // handling, so the screen stays open.
            if (city.isEmpty()) return false;
            setResult(RESULT_OK, new Intent().putExtra(KEY_CITY, city));
            finish();
            return true;
        });
        root.addView(input, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        setContentView(root);
    }
}
