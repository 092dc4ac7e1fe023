/*
 * Shows a paged list of weight or body-fat history entries and lets the user add, edit, re-date
 * and delete them. Loads and changes go out as BodyMeasurementJob requests tagged with requestId.
 * Results come back as BodyMeasurementEvent on the main thread, where the action code decides
 * whether to append a page, insert a row, reload or remove a row. The EndlessScroller in helper
 * holds the list and asks for further pages. It is created in onViewCreated, so loading and event
 * handling rely on the view existing first.
 */
package de.lorletec.ui.profile.edit.training

import android.os.Bundle
import android.text.InputType
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import app.brand.BrandThemeController
import app.forms.FormField
import app.model.TrainingHistoryEntry
import util2.NumberParser
import app.util2.StringUtils
import app.web.EndlessScroller
import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions
import de.lorletec.R
import de.lorletec.core.jobs.profile.BodyMeasurementJob
import de.lorletec.core.settings.AppSettings
import de.lorletec.databinding.FragmentRecyclerViewBasicBinding
import de.lorletec.ui.base.BaseBindingFragment
import de.lorletec.ui.dialog.TextInputDialog
import de.lorletec.ui.profile.edit.BaseEditProfileActivity
import de.lorletec.ui.profile.edit.adapters.TrainingHistoricalDataAdapter
import dialogs.AlertDialogBuilder
import events.BodyMeasurementEvent
import java.util.Calendar
import java.util.Date
import picker.SublimePickerHelper
import org.greenrobot.eventbus.ThreadMode
import org.greenrobot.eventbus.Subscribe
import androidx.core.os.BundleCompat

class WeightHistoryFragment : BaseBindingFragment<FragmentRecyclerViewBasicBinding>(), TrainingHistoricalDataAdapter.OnHistoryActionListener {

    lateinit var prefs: AppSettings
    lateinit var configuration: BrandThemeController
    /**
     * Read from the "EXTRA_TYPE" argument; training_weight selects weight data in kg, and any
     * other value or null selects fat data in %.
     */
    private var type: FormField? = null
    private var helper: EndlessScroller<TrainingHistoryEntry, TrainingHistoricalDataAdapter.TrainingHistoricalDataViewHolder>? = null
    private var profileId: String? = null

    override fun inflateBinding(inflater: LayoutInflater, container: ViewGroup?) {
        binding = FragmentRecyclerViewBasicBinding.inflate(inflater, container, false)
    }

    override fun getScreenName() = "Weight History"

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBodyMeasurementsEvent(e: BodyMeasurementEvent) {
        if (shouldSkipEvent(e, requestId)) return
        // Action 0 delivers a page for the scroller. Action 1 inserts the first payload element,
        // or reloads when the payload is null or empty. Action 2 forces a reload, and action 3
        // removes the row whose id is e.id.
        when (e.action) {
            0 -> helper!!.onDataLoaded(e.payload as List<TrainingHistoryEntry>?, e)
            1 -> {
                val b = e.payload as Collection<TrainingHistoryEntry>?
                if (b.isNullOrEmpty()) {
                    reload()
                } else {
                    helper!!.addItem((e.payload as List<TrainingHistoryEntry>)[0], true)
                }
            }
            2 -> reload()
            3 -> (helper!!.adapter as TrainingHistoricalDataAdapter).removeItem(e.id)
        }
    }

    override fun reload() {
        // A reload always restarts from page 1.
        saveValue(1)
    }

    private fun saveValue(page: Int) {
        // When the scroller refuses the page, no job starts and no progress is shown.
        if (!helper!!.canLoad(page)) return

        val measurement = if (type == FormField.training_weight) "weight" else "fat"
        executeWithProgress(
            BodyMeasurementJob.newParams(requestId)
                .profileId(profileId)
                .action(0)
                .type(measurement)
                .page(page)
                .build()
        )
    }

    override fun hideProgress() {
        super.hideProgress()
        // Also stops the pull-to-refresh spinner, so a swipe refresh ends together with the job's
        // progress.
        binding!!.swipeRefreshLayout.isRefreshing = false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        type = arguments?.let { BundleCompat.getSerializable(it, "EXTRA_TYPE", FormField::class.java) }
        profileId = prefs.getProfileId()
        setHasOptionsMenu(true)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.history_menu, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.menu_add) {
            reloadOnResume = false
            val f = NewHistoricItemFragment()
            val args = Bundle()
            args.putString("EXTRA_TYPE", if (type == FormField.training_weight) "weight" else "fat")
            // The first item's value is passed as EXTRA_VALUE for the new-item screen; with an
            // empty list no value is passed.
            if (!helper!!.isEmpty()) {
                val m = helper!!.getItems()[0]
                args.putFloat("EXTRA_VALUE", m.value)
            }
            f.arguments = args
            (activity as BaseEditProfileActivity).showFragmentByResId(f, R.string.new_item)
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.swipeRefreshLayout?.setColorSchemeResources(R.color.primary_default)
        binding?.swipeRefreshLayout?.setOnRefreshListener {
            reload()
        }

        val v = binding!!.recyclerView

        // This local unit label shadows the field: training_weight gives "kg", anything else "%".
        val type = if (type == FormField.training_weight) "kg" else "%"
        val adapter = TrainingHistoricalDataAdapter(this, type)
        helper = EndlessScroller(v, adapter)
        // The scroller reports the page it wants next, which goes to the same loader as reload.
        helper!!.setOnLoadMoreListener {
            saveValue(it)
        }
    }

    override fun onItemClick(item: TrainingHistoryEntry, position: Int) {
        // A tap asks for confirmation, then sends a delete request with action 3 for the tapped
        // entry's id.
        AlertDialogBuilder(this)
            .setTitle(R.string.delete_title)
            .setPositiveButton(R.string.yes) {
                executeWithProgress(BodyMeasurementJob.newParams(requestId)
                    .action(3)
                    .profileId(profileId)
                    .itemId(item.id)
                    .build()
                )
            }
            .setNegativeButton(R.string.no)
            .show()
    }

    override fun onEdit(curItem: TrainingHistoryEntry) {
        // type must be set here, because its titleRes serves as the hint.
        TextInputDialog(requireContext())
            .setTitleRes(R.string.edit_dialog_title)
            .setHintRes(type!!.titleRes)
            .setFloatValue(curItem.value.toFloat())
            .setInputType(InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL)
            .show {
                // Empty or null input is ignored.
                if (it.isNullOrEmpty()) return@show

                val f = NumberParser.parseFloat(it)
                // A value equal per isFloatEqual sends nothing. The replacement keeps the old
                // date, and createComparisonJob may return null, in which case no job runs.
                if (!StringUtils.isFloatEqual(f, curItem.value)) {
                    val newItem = TrainingHistoryEntry()
                    newItem.date = curItem.date
                    newItem.value = f
                    val job = BodyMeasurementJob.createComparisonJob(curItem, newItem, profileId, requestId)
                    if (job != null) executeWithProgress(job)
                }
            }
    }

    override fun onDelete(item: TrainingHistoryEntry) {
        // open the calendar in order to select the new date
        val options = SublimeOptions(SublimeOptions.Picker.DATE_PICKER, 1, false, item.date)
        // The accent follows the brand secondary color only when theming is enabled.
        if (configuration.isThemeEnabled) options.setAccentColor(configuration.secondaryColor)

        // Only dates from 0 ms up to the current moment can be chosen, so a future date cannot be
        // set.
        options.setDateRange(0L, Date().time)

        SublimePickerHelper.show(childFragmentManager, options) { picker, _, _ ->
            val c = picker.startDate ?: return@show
            val cActual = Calendar.getInstance()
            cActual.time = item.date
            // if days are still the same - nothing to do
            if (c.get(Calendar.YEAR) == cActual.get(Calendar.YEAR) &&
                c.get(Calendar.MONTH) == cActual.get(Calendar.MONTH) &&
                c.get(Calendar.DAY_OF_YEAR) == cActual.get(Calendar.DAY_OF_YEAR)) {
                return@show
            }
            // The new entry keeps the value and differs only in date. For example, moving an entry
            // from 3 to 5 March builds a 5 March entry with the same value, and
            // createComparisonJob turns the pair into a request or null.
            val newItem = TrainingHistoryEntry()
            newItem.date = c.time
            newItem.value = item.value
            val job = BodyMeasurementJob.createComparisonJob(item, newItem, profileId, requestId)
            if (job != null) executeWithProgress(job)
        }
    }
}
