/*
 * Shows an AlertDialog of checkable titles whose starting states come from the selected set, and
 * records taps in a boolean array parallel to the values list. On OK it passes the values at
 * checked positions to the listener; Cancel reports nothing.
 */
package de.lorletec.ui.dialog;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.FragmentManager;

import java.util.HashSet;
import java.util.List;
import java.util.Set;

import de.lorletec.api.model.TitleValueStr;

/**
 * A dialog with a list of choices of which the user picks any number; OK hands the values of the
 * checked choices to the listener.
 */
public final class MultiSelectListDialog {

    /** Receives the values of the checked choices. */
    public interface Listener {
        void onSelected(Set<String> selected);

        default void onSearch(String name) {
        }
    }

    private MultiSelectListDialog() {
    }

    public static void show(FragmentManager fragmentManager, Context context, String title, List<? extends TitleValueStr> values,
                            Set<String> selected, Listener listener) {
        CharSequence[] titles = new CharSequence[values.size()];
        boolean[] checked = new boolean[values.size()];
        for (int i = 0; i < values.size(); i++) {
            titles[i] = values.get(i).getTitle(context);
            // A null selected set leaves every item unchecked.
            checked[i] = selected != null && selected.contains(values.get(i).getValue());
        }
        new AlertDialog.Builder(context)
                .setTitle(title)
                .setMultiChoiceItems(titles, checked, (dialog, which, isChecked) -> checked[which] = isChecked)
                .setPositiveButton(android.R.string.ok, (dialog, which) -> {
                    // Example: values A, B, C with selected {B} start as [false, true, false].
                    // Tapping C gives [false, true, true], so OK yields {B, C}. The result is a
                    // HashSet, so equal values collapse into one.
                    Set<String> result = new HashSet<>();
                    for (int i = 0; i < checked.length; i++) {
                        if (checked[i]) result.add(values.get(i).getValue());
                    }
                    listener.onSelected(result);
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
