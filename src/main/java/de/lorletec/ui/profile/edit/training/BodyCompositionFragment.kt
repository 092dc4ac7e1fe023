/*
 * Profile edit page for body composition, backed by BodyCompositionAdapter and the activity-wide
 * ProfileEditViewModel. On save, addJobs adds a body check job only when the config enables it and
 * one is created, then a body composition patch job when one is created. Body check replies
 * arriving on the event bus go through handleResponse.
 */
package de.lorletec.ui.profile.edit.training

import org.greenrobot.eventbus.Subscribe
import androidx.fragment.app.activityViewModels
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.BodycheckJob
import de.lorletec.core.jobs.profile.PatchProfileJob
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import de.lorletec.ui.profile.edit.training.adapter.BodyCompositionAdapter
import org.greenrobot.eventbus.ThreadMode

class BodyCompositionFragment : ProfileEditBaseFragment() {

    private val viewModel: ProfileEditViewModel by activityViewModels()

    override fun addJobs(patchJobs: MutableList<BaseJob<*>>) {
        if (settings.getConfig().enableBodycheck()) {
            BodycheckJob.createIfChanged(this.loggedInProfile, this.profile, this.jobTag).also {
                if (it != null) patchJobs.add(it)
            }
        }

        PatchProfileJob.createBodyCompositionJob(this.loggedInProfile, this.profile, this.jobTag).also {
            if (it != null) patchJobs.add(it)
        }
    }

    override fun initAdapter() {
        this.dataSource = BodyCompositionAdapter(this,
                viewModel,
                settings.getItemStyle(),
                prefs, profile)
    }

    override fun getTitle(): String = "Body Composition"

    override fun loadProfile() {
        super.loadProfile()
        val profile = profile
        // A null profile skips loading appearance data after the base load.
        if (profile != null) {
            profile.loadAppearanceData()
        }
    }

    /**
     * MAIN mode delivers the event on the Android main thread.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBodycheckJobEvent(event: BodycheckJob.BodycheckCallback) {
        handleResponse(event)
    }

}
