/*
 * Binds a ValuePicker callback to one adapter row. The adapter, the row's ItemAction and its
 * position are fixed at construction, and a selected value is forwarded with all three to the
 * static ProfileEditAdapter.onPickerResult. The position is not updated if rows move later.
 */
package de.lorletec.ui.profile.edit;

import picker.ValueEvent;
import pickers.ValuePicker;

public final class ProfileSaveCallback implements ValuePicker.Callback {

    public final ProfileEditAdapter adapter;
    public final ProfileEditAdapter.ItemAction item;
    public final int position;

    public ProfileSaveCallback(final ProfileEditAdapter adapter, final ProfileEditAdapter.ItemAction item, final int position) {
        this.adapter = adapter;
        this.item = item;
        this.position = position;
    }

    @Override
    public final void onValueSelected(final ValueEvent event) {
        ProfileEditAdapter.onPickerResult(adapter, item, position, event);
    }
}
