/*
 * Profile edit page for body data, backed by BodyDataAdapter and the activity-wide
 * ProfileEditViewModel. On save, addJobs adds a body data patch job and a height measurement job,
 * each only when its factory returns one. Measurement replies from the event bus go through
 * handleResponse.
 */
package de.lorletec.ui.profile.edit.training

import org.greenrobot.eventbus.Subscribe
import androidx.fragment.app.activityViewModels
import de.lorletec.core.jobs.BaseJob
import de.lorletec.core.jobs.profile.BodyMeasurementJob
import de.lorletec.core.jobs.profile.PatchProfileJob
import de.lorletec.ui.profile.edit.ProfileEditBaseFragment
import de.lorletec.ui.profile.edit.main.ProfileEditViewModel
import de.lorletec.ui.profile.edit.training.adapter.BodyDataAdapter
import events.BodyMeasurementEvent
import app.forms.FormField
import org.greenrobot.eventbus.ThreadMode

class BodyDataFragment : ProfileEditBaseFragment() {

    private val viewModel: ProfileEditViewModel by activityViewModels()

    override fun addJobs(patchJobs: MutableList<BaseJob<*>>) {

        PatchProfileJob.createBodyDataJob(this.loggedInProfile, this.profile, this.jobTag).also {
            if (it != null) patchJobs.add(it)
        }

        BodyMeasurementJob.createHeightJob(this.loggedInProfile, this.profile, this.jobTag).also {
            if (it != null) patchJobs.add(it)
        }
    }

    override fun initAdapter() {
        this.dataSource = BodyDataAdapter(this,
                viewModel,
                settings.getItemStyle(),
                prefs, profile)
    }

    override fun getTitle(): String = "Body Data"

    override fun onReturnFromPause() {
        // With no profile nothing is reloaded; otherwise appearance data is loaded again and only
        // the training weight row is refreshed.
        this.profile?.apply {
            this.loadAppearanceData()
            // The qualified this is needed because inside apply, this refers to the profile.
            this@BodyDataFragment.dataSource.refreshItemOfType(FormField.training_weight)
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onBodyMeasurementsEvent(event: BodyMeasurementEvent) {
        handleResponse(event)
    }

}
