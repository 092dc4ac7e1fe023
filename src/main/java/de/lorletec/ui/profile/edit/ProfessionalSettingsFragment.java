/*
 * Edit screen for the professional part of a profile, listed by ProfessionalProfileEditAdapter.
 * addJobs sets pro to true on the edited profile before it builds the update job.
 * shouldConfirmSave also rejects, with a toast, a non-empty professional email that EmailValidator
 * refuses. On any failed check pro is set back to false unless previousProfessional is true.
 */
package de.lorletec.ui.profile.edit;

import android.widget.Toast;

import app.util2.StringUtils;
import app.web.EmailValidator;

import de.lorletec.R;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.jobs.BaseJob;
import de.lorletec.core.jobs.profile.UpdateProfileJob;
import de.lorletec.ui.profile.edit.adapters.ProfessionalProfileEditAdapter;

import java.util.List;

public class ProfessionalSettingsFragment extends ProfileEditBaseFragment {

    /**
     * Written only in addJobs, which runs after the checks pass, so at the first check it still
     * holds false.
     */
    private boolean previousProfessional;

    @Override
    protected void loadProfile() {
        super.loadProfile();

        UserProfile profile = this.profile;
        if (profile != null) {
            // Runs for any profile, including one set before onCreate, which the base lookup would
            // not load.
            profile.fitnessFacility.load();
        }
    }

    @Override
    protected void initAdapter() {
        dataSource = new ProfessionalProfileEditAdapter(this, getChildFragmentManager(), session.getItemStyle(), userSettings, profile);
    }

    @Override
    protected void addJobs(List<BaseJob> list) {
        UserProfile profile = this.profile;
        previousProfessional = profile.pro;
        profile.pro = true;
        UpdateProfileJob job = UpdateProfileJob.create(loggedInProfile, profile, requestId);
        if (job != null) {
            list.add(job);
        }
    }

    @Override
    protected boolean shouldConfirmSave() {

        if (!super.shouldConfirmSave()) {
            if (!previousProfessional) {
                profile.pro = false;
            }
            return false;
        }

        String email = profile.fitnessFacility.proEmail;

        if (!StringUtils.isEmpty(email)) {
            if (!EmailValidator.isValidEmail(email)) {
                Toast.makeText(getContext(), R.string.err_professional_email, Toast.LENGTH_SHORT).show();
                if (!previousProfessional) {
                    profile.pro = false;
                }
                return false;
            }
        }

        return true;
    }

    @Override
    public String getScreenName() {
        return "Professional settings";
    }
}
