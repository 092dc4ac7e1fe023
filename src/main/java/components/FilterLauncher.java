/*
 * Starts SearchFilterActivity with the current filter and passes the filter it returns to a
 * callback, on success only.
 */
package components;

import android.app.Activity;

import androidx.fragment.app.Fragment;

import org.parceler.Parcels;

import app.contracts.ResultCallback;
import de.lorletec.ui.gyms.filter.SearchFilterActivity;
import de.lorletec.ui.search.FilterModel;
import navigation.ActivityLaunchers;

/**
 * Opens the studio filter screen and hands the chosen filter to a callback.
 */
public final class FilterLauncher {

    private FilterLauncher() {
    }

    public static void launch(Fragment fragment, FilterModel filter, ResultCallback<FilterModel> callback) {
        ActivityLaunchers.launch(fragment, SearchFilterActivity.createIntent(fragment.requireContext(), filter), 212, result -> {
            // A canceled result, missing data or a null unwrapped filter never reaches the
            // callback, so the caller sees no answer at all.
            if (result.getResultCode() == Activity.RESULT_OK && result.getData() != null) {
                // The filter comes back wrapped with Parceler under EXTRA_FILTER.
                FilterModel f = Parcels.unwrap(result.getData().getParcelableExtra("EXTRA_FILTER"));
                if (f != null) {
                    callback.onSuccess(f);
                }
            }
        });
    }
}
