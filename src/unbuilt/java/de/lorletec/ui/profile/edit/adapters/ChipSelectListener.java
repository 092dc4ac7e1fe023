/*
 * Passes each chip change to ProfileCommunityEditAdapter.postChipTint with the held adapter, and
 * hands item list changes to the shared ChipListenerDefaults handling.
 */
package de.lorletec.ui.profile.edit.adapters;

import chips.ChipListenerDefaults;
import chips.ChipSelectionGroup;
import com.google.android.material.chip.Chip;

import java.util.List;

public final class ChipSelectListener implements ChipSelectionGroup.ChipListener {
    /**
     * Fixed at construction; every chip change is posted against it.
     */
    public final ProfileCommunityEditAdapter adapter;

    public ChipSelectListener(ProfileCommunityEditAdapter adapter) {
        this.adapter = adapter;
    }

    @Override
    public final void onChipChanged(Chip chip) {
        ProfileCommunityEditAdapter.postChipTint(adapter, chip);
    }

    @Override
    public void onItemsChanged(List list, String text) {
        ChipListenerDefaults.onItemsChanged(this, list, text);
    }
}
