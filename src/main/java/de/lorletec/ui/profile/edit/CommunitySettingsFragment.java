/*
 * Edits the profile's community sports and preference choices through ProfileCommunityEditAdapter.
 * addJobs joins the adapter's values into strings and writes them into profile.fitnessFacility. It
 * then has UpdateCommunitySettingsJob.create build a job from loggedInProfile and profile; a null
 * result adds nothing. Bodycheck and body measurement events go straight to handleResponse.
 */
package de.lorletec.ui.profile.edit;

import org.greenrobot.eventbus.Subscribe;

import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.BodycheckJob;
import de.lorletec.core.jobs.profile.UpdateCommunitySettingsJob;
import de.lorletec.ui.profile.edit.adapters.ProfileCommunityEditAdapter;

import java.util.List;

import events.BodyMeasurementEvent;

import stringlist.StringListUtils;

import org.greenrobot.eventbus.ThreadMode;

public class CommunitySettingsFragment extends ProfileEditBaseFragment {


	@Override
	protected void addJobs(List<BaseJob> jobs) {
		// profile is changed here, before the job is built, so create receives the edited sports
		// and preference values.
		profile.fitnessFacility.train2getherSports = StringListUtils.join(((ProfileCommunityEditAdapter) dataSource).getSportsValues());
		profile.fitnessFacility.train2getherPrefs = StringListUtils.join(((ProfileCommunityEditAdapter) dataSource).getPrefsValues());

		UpdateCommunitySettingsJob job = UpdateCommunitySettingsJob.create(loggedInProfile, profile, requestId);
		if (job != null) {
			jobs.add(job);
		}
	}

	@Override
	protected void initAdapter() {
		dataSource = new ProfileCommunityEditAdapter(this, profile, app.getImageLoader(), userSettings);
	}

	@Override
	public String getTitle() {
		return "Community settings";
	}

    @Override
    protected void confirmSave() {
        // If no chip is checked, the save buttons are re-enabled and the base save is skipped.
        if (!((ProfileCommunityEditAdapter) dataSource).isAnyChipChecked()) {
            enableSaveButtons();
            return;
        }
        super.confirmSave();
    }

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBodycheckJobEvent(BodycheckJob.BodycheckCallback e) {
		handleResponse(e);
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onBodyMeasurementsEvent(BodyMeasurementEvent e) {
		handleResponse(e);
	}
}
