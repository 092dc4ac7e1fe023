/*
 * Forwards each sport type selected in a SportTypePicker to ActivityPickerItem.handleSelection,
 * together with the ActivityPickerItem given at construction.
 */
package de.lorletec.ui.importData.blocks;

import picker.SportTypePicker;

import picker.ValueEvent;

public final class ImportBlockObserver implements SportTypePicker.SportTypeSelectListener {

    public final ActivityPickerItem block;

    public ImportBlockObserver(ActivityPickerItem block) {
        this.block = block;
    }

    @Override
    public final void onSelected(ValueEvent value) {
        ActivityPickerItem.handleSelection(this.block, value);
    }
}
