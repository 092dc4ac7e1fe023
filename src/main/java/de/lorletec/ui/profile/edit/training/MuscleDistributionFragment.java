/*
 * Profile-edit screen for muscle distribution on top of ProfileEditBaseFragment. It supplies a
 * MuscleDistributionAdapter over the edited profile, queues a BodycheckJob only when
 * createIfChanged finds a difference from the logged-in profile, and passes that job's callback
 * event to handleResponse.
 */
package de.lorletec.ui.profile.edit.training;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.BodycheckJob;

import de.lorletec.ui.profile.edit.ProfileEditBaseFragment;
import de.lorletec.ui.profile.edit.training.adapter.MuscleDistributionAdapter;

import org.greenrobot.eventbus.Subscribe;

import java.util.List;

import org.greenrobot.eventbus.ThreadMode;

public class MuscleDistributionFragment extends ProfileEditBaseFragment {

    @Override
    protected void initAdapter() {
        dataSource = new MuscleDistributionAdapter(this, session.getAppConfig(), userSettings, profile);
    }

    @Override
    protected void addJobs(List<BaseJob> baseJobs) {
        // A null result means nothing changed, so no bodycheck job is added to the list.
        BaseJob j = BodycheckJob.createIfChanged(loggedInProfile, profile, requestId);
        if (j != null) {
            baseJobs.add(j);
        }
    }

    @Override
    public String getTitle() {
        return "Muscle Distribution";
    }

    @Override
    protected void loadProfile() {
        super.loadProfile();

        if (profile != null) {
            // Loads the fitness facility relation after the base load; skipped when no profile was
            // loaded.
            profile.fitnessFacility.load();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onBodycheckJobEvent(BodycheckJob.BodycheckCallback event) {
        handleResponse(event);
    }
}
