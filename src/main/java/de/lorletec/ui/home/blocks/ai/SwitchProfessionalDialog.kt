/*
 * A fragment that lists the stored professionals and marks the current one with a check. Tapping a
 * different one asks for confirmation and then runs ProfessionalProjectJob with that item's
 * project id. On success it shows a toast, posts the switch to the activity-scoped CaloriesInput
 * view model and dismisses itself. Names missing from storage are fetched by a background job and
 * patched into the adapter when they arrive.
 */
package de.lorletec.ui.home.blocks.ai

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.activityViewModels
import app.contracts.SessionState
import app.model.ProfessionalProfile
import app.util.showShortToast
import app.util2.TextUtils2
import app.util2.ViewUtils
import de.lorletec.R
import de.lorletec.core.jobs.poi.LoadAppProfessionalsJob
import de.lorletec.core.jobs.profile.ProfessionalProjectJob
import de.lorletec.databinding.FragmentSwitchProfessionalsBinding
import dialogs.AlertDialogBuilder
import de.lorletec.ui.base.BaseBindingFragment
import javax.inject.Inject
import prefs.PrefsDatabase
import recycler.FieldViewAdapter
import calories.CaloriesInput

class SwitchProfessionalDialog : BaseBindingFragment<FragmentSwitchProfessionalsBinding>() {

    @Inject
    lateinit var prefsDb: PrefsDatabase

    @Inject
    lateinit var settings: SessionState

    private var professionalsHelper: FieldViewAdapter<ProfessionalProfile, ProfessionalAdapter.ProfessionalViewHolder>? = null
    private var professionalsAdapter: ProfessionalAdapter? = null
    private val viewModel by activityViewModels<CaloriesInput>()
    private var currentProfessionalId: String? = null
    private var accentColor = 0

    override fun inflateBinding(inflater: LayoutInflater, group: ViewGroup?) {
        // The accent color is read first because both the adapter and applyTheme() use it.
        accentColor = settings.getTheme().getAccentColor()
        binding = FragmentSwitchProfessionalsBinding.inflate(inflater, group, false)
        val list = prefsDb.getProfessionals()
        // The job's callback reaches the adapter through professionalsAdapter, which is assigned a
        // few lines below.
        loadMissingNames(list)
        currentProfessionalId = prefsDb.getCurrentProfessionalId()
        // If no stored item matches the current id, no row is flagged.
        val r = list.firstOrNull { it.professional == currentProfessionalId }
        r?.modified = true
        val c = requireContext()
        val adapter = ProfessionalAdapter(c, list, accentColor)
        professionalsAdapter = adapter
        professionalsHelper = FieldViewAdapter(binding.recyclerView, adapter)
        professionalsHelper?.setOnItemClickListener { item, _, _, _ ->
            if (item.professional == currentProfessionalId) return@setOnItemClickListener
            val context = requireContext()
            AlertDialogBuilder(context)
                .setTitle(R.string.dialog_title_switch_professional)
                .setMessage(TextUtils2.formatString(resources, R.string.dialog_text_switch_professional, item.name))
                .setPositiveButton(R.string.text_include_entire) {
                    // The progress bar stays visible until the job's end callback hides it again.
                    ViewUtils.visible(binding.progressBar)
                    ProfessionalProjectJob(this).setProjectId(item.professional_project)
                        .setOnEndUi { ViewUtils.gone(binding.progressBar) }
                        .runWithCallback {
                            showShortToast(this, R.string.toast_professional_switched)
                            // The view model is scoped to the activity, so other screens observing
                            // it learn of the switch.
                            viewModel.update(CaloriesInput.professionalSwitched())
                            dismiss()
                        }
                }
                .setNegativeButton(R.string.dialog_cancel)
                .show()
        }
    }

    override fun applyTheme() {
        binding?.titleText?.setTextColor(accentColor)
        if (settings.configuration().hasCustomStyle()) {
            settings.configuration().styleProgressBar(binding.progressBar)
        }
    }

    private fun loadMissingNames(list: List<ProfessionalProfile>) {
        val toRun = ArrayList<ProfessionalProfile>()
        for (item in list) {
            // Items with a null or empty name are collected. If there are none, the method returns
            // and no job is started.
            if (item.name.isNullOrEmpty()) toRun.add(item)
        }
        if (toRun.isEmpty()) {
            return
        }

        LoadAppProfessionalsJob(toRun, this)
            .runWithCallback { result: List<ProfessionalProfile> ->
                professionalsAdapter?.updateNames(result)
            }
    }

    override fun getScreenName(): String {
        return "Switch Professional Dialog"
    }

    companion object {
        fun show(fragmentManager: FragmentManager) {
            // The fragment is tagged with the class's simple name.
            SwitchProfessionalDialog().show(fragmentManager, SwitchProfessionalDialog::class.java.simpleName)
        }
    }
}
