/*
 * Keeps the selected activity type for a cardio block, starting at run, and lets the user change
 * it from a picker opened by tapping the title view. The picker callback stores the new type, then
 * calls updateViews and onAdditionalUpdate so the title shows the localized name. The base block
 * reads the choice through getActivityType and getUserWeight.
 */
package de.lorletec.ui.importData.blocks

import picker.SportTypePicker
import picker.ValueEvent
import sport.SportType as ActivityType
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import app.contracts.SessionState
import de.lorletec.R
import de.lorletec.core.settings.AppSettings

class ActivityPickerItem(
    fragment: Fragment,
    prefs: AppSettings,
    settings: SessionState,
    container: ViewGroup?,
    inflater: LayoutInflater?,
    callback: BaseBlock.BlockCallbacks,
    titleView: TextView?,
    imageView: ImageView?
) : CardioChartBlock(fragment, prefs, settings, container, inflater, R.layout.layout_block_cardio, R.id.a_import_data_activity_activity_type, callback, titleView, imageView) {

    private var selectedType: ActivityType = ActivityType.run

    private fun onRowClick(view: View) {
        SportTypePicker.show(fragment, view, ActivityType.entries.toList()) { event -> onSelectionChanged(event) }
    }

    private fun onSelectionChanged(event: ValueEvent<ActivityType>?) {
        // A null event falls back to other_activity and does not keep the previous choice.
        val value = event?.value ?: ActivityType.other_activity
        selectedType = value
        updateViews()
        onAdditionalUpdate()
    }

    override fun getActivityType(): String {
        val context = fragment.requireContext()
        return selectedType.getTitle(context)
    }

    /**
     * Returns the selected type's calorie factor under this name, so it changes whenever the
     * selection changes.
     */
    override fun getUserWeight(): Float {
        return selectedType.getCalorieFactor()
    }

    override fun initViews() {
        titleView?.setOnClickListener(::onRowClick)
    }

    override fun onAdditionalUpdate(){
        // Does nothing when no title view was passed in.
        val view = titleView ?: return
        val context = fragment.requireContext()
        view.text = selectedType.getTitle(context)
    }

    companion object

    fun reloadData() {
        beaconManager.reload()
    }

    fun refresh() {
        updateViews()
    }
}
