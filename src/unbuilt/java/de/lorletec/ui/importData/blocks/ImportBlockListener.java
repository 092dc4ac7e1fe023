/*
 * Forwards each sport type selected in a SportTypePicker to ActivityTypePicker.observeSportType,
 * together with the ActivityTypePicker given at construction.
 */
package de.lorletec.ui.importData.blocks;

import picker.SportTypePicker;

import picker.ValueEvent;

public final class ImportBlockListener implements SportTypePicker.SportTypeSelectListener {

    public final ActivityTypePicker block;

    public ImportBlockListener(ActivityTypePicker block) {
        this.block = block;
    }

    @Override
    public final void onSelected(ValueEvent value) {
        ActivityTypePicker.observeSportType(this.block, value);
    }
}
