package de.lorletec.common.places;

import android.content.Context;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

/**
 * City input. Stand-in for the place-search service: no suggestions are fetched; the city the
 * user types is taken as chosen when the input is confirmed (IME action) or left.
 */
public class PlacesAutocomplete {

    /** A city was chosen: full name (as shown), city and country code (empty when unknown). */
    public interface Listener {
        void onCitySelected(String fullCityName, String city, String code);
    }

    private final EditText input;
    private Listener listener;

    /**
     * @param typesRes  place types the search is limited to (kept for the search service)
     * @param city      text shown at the start
     * @param countries whether countries may be chosen too (kept for the search service)
     */
    public PlacesAutocomplete(Context context, int typesRes, EditText input, String city, boolean countries, Listener listener) {
        this.input = input;
        this.listener = listener;
        if (city != null) input.setText(city);
        input.setImeOptions(EditorInfo.IME_ACTION_DONE);
        input.setSingleLine(true);
        input.setOnEditorActionListener((v, actionId, event) -> {
            commit();
            return false;
        });
        input.setOnFocusChangeListener((v, hasFocus) -> {
            if (!hasFocus) commit();
        });
    }

    /** Stops reporting picks (the screen holding the field goes away). */
    public void release() {
        listener = null;
        input.setOnEditorActionListener(null);
        input.setOnFocusChangeListener(null);
    }

    private void commit() {
        String text = input.getText().toString().trim();
        if (!text.isEmpty() && listener != null) listener.onCitySelected(text, text, "");
    }
}
