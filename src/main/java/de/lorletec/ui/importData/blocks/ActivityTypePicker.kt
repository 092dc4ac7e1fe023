/*
 * Shows a chart block whose title view also works as a sport-type selector. The chosen SportType,
 * crossfit by default, drives the title text, the metValue returned by getUserWeight, and the
 * title returned by getActivityType.
 */
package de.lorletec.ui.importData.blocks

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import de.lorletec.R
import de.lorletec.core.settings.AppSettings
import picker.SportTypePicker
import app.contracts.SessionState
import sport.SportType

class ActivityTypePicker(
    fragment: Fragment,
    prefs: AppSettings,
    settings: SessionState,
    parent: ViewGroup?,
    layoutInflater: LayoutInflater?,
    callback: BaseBlock.BlockCallbacks,
    top: TextView?,
    bar: ImageView?
) : CardioChartBlock(fragment, prefs, settings, parent, layoutInflater, R.layout.block_activity_type_2, 2131364358, callback, top, bar) {

    private var sportType: SportType = SportType.crossfit

    override fun initViews() {
        titleView?.setOnClickListener {
            // Offers every SportType entry, and the picker callback stores the chosen type.
            SportTypePicker.show(fragment, it, SportType.entries.toList()) { event ->
                var value = event?.value as SportType?
                if (event == null || value == null) {
                    // if the value is missing, fall back to other activity
                    value = SportType.other_activity
                }

                // The choice is kept so that the later getUserWeight and getActivityType calls
                // reflect it.
                sportType = value

                // updateViews runs before onAdditionalUpdate, so the title text is set last and
                // shows the new type.
                updateViews()
                onAdditionalUpdate()
            }
        }
    }

    override fun onAdditionalUpdate() {
        titleView?.text = sportType.getTitle(fragment.requireContext())
    }

    override fun getUserWeight(): Float {
        // Returns the selected type's metValue, whatever the method name suggests.
        return sportType.metValue
    }

    override fun getActivityType(): String? {
        return sportType.getTitle(fragment.requireContext())
    }

    companion object
}
