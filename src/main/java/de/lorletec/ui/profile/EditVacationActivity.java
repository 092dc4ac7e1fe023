/*
 * Lets the user edit the participant list of a vacation and returns it as an activity result. The
 * list arrives in the intent, is shown through participantsAdapter and is changed in place by
 * addParticipant and removeParticipant. Typing in the search field runs SearchProfilesJob, whose
 * GetProfilesEvent fills resultsAdapter. When the passed vacation has an id, VacationGetJob loads
 * it, and onGetVacationEvent copies the loaded statuses onto the matching participants; a
 * VacationActionEvent triggers that load again. The save button wraps a copy of the list and
 * finishes with RESULT_OK.
 */
package de.lorletec.ui.profile;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.Fragment;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.List;

import app.model.VacationStatus;
import app.profile2.VacationAdapter;
import app.util2.SimpleTextWatcher;
import app.util2.StringUtils2;
import de.lorletec.core.jobs.profile.SearchProfilesJob;
import de.lorletec.core.jobs.vacations.VacationActionEvent;
import de.lorletec.core.jobs.vacations.VacationGetEvent;
import de.lorletec.core.jobs.vacations.VacationGetJob;
import de.lorletec.core.model.user.Profile;
import de.lorletec.core.model.vacation.VacationPost;
import de.lorletec.core.model.vacation.VacationProfile;
import de.lorletec.databinding.ActivityEditVacationBinding;
import de.lorletec.ui.base.BaseBindingActivity3;
import events.GetProfilesEvent;
import parcel.ParcelableWrapper;
import recycler.FieldViewAdapter;

/**
 * Picks the participants of a vacation: the chosen ones (with their invitation status) on top,
 * tap the check mark to remove one; below them the profiles found by name, tap one to add it.
 * The result (request 224) carries EXTRA_PARTICIPANTS.
 */
public class EditVacationActivity extends BaseBindingActivity3<ActivityEditVacationBinding> {

    /**
     * The same key is used for the incoming list and the result list, so callers read the result
     * under the name they passed it with.
     */
    public static final String EXTRA_PARTICIPANTS = "EXTRA_PARTICIPANTS";
    private static final String EXTRA_VACATION = "EXTRA_VACATION";
    private static final String EXTRA_HIDE_OLD = "EXTRA_HIDE_OLD";
    /**
     * Size given to every VacationProfile built here, for found profiles and loaded participants
     * alike.
     */
    private static final int AVATAR_SIZE = 120;

    private VacationPost vacation;
    /**
     * The one list the screen edits; it is passed to participantsAdapter and returned on save.
     */
    private final List<VacationProfile> participants = new ArrayList<>();
    private VacationAdapter participantsAdapter;
    private VacationAdapter resultsAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent i = getIntent();
        vacation = (VacationPost) ParcelableWrapper.unwrap(i.getParcelableExtra(EXTRA_VACATION));
        // An absent extra leaves the list empty; startForParticipants always puts one, turning
        // null into an empty list.
        List<VacationProfile> given = (List<VacationProfile>) ParcelableWrapper.unwrap(i.getParcelableExtra(EXTRA_PARTICIPANTS));
        if (given != null) {
            participants.addAll(given);
        }

        // The last flag comes from EXTRA_HIDE_OLD and is false when the extra is missing.
        participantsAdapter = new VacationAdapter(this, true, true, i.getBooleanExtra(EXTRA_HIDE_OLD, false));
        participantsAdapter.listener = (profile, position) -> removeParticipant(profile);
        new FieldViewAdapter<>(binding.participantsList, participantsAdapter, false, false);
        participantsAdapter.setItems(participants);

        resultsAdapter = new VacationAdapter(this, false, false, new ArrayList<>());
        FieldViewAdapter<VacationProfile, VacationAdapter.VacationViewHolder> results = new FieldViewAdapter<>(binding.resultsList, resultsAdapter, false, false);
        // Only result rows add participants; taps on chosen rows go through the adapter listener
        // set above.
        results.setOnItemClickListener((profile, position, v, holder) -> addParticipant(profile));

        // Without a vacation id no statuses are loaded, so participants keep the statuses they
        // arrived with.
        if (vacation != null && !StringUtils2.isEmpty(vacation.id)) {
            startJob(new VacationGetJob(vacation.id, eventTag));
        }
    }

    @Override
    protected ActivityEditVacationBinding inflateBinding(LayoutInflater inflater) {
        binding = ActivityEditVacationBinding.inflate(inflater);
        toolbar = binding.toolbar;
        binding.searchEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                search(s.toString());
            }
        });
        binding.saveButton.setOnClickListener(v -> finishWithParticipants());
        return binding;
    }

    @Override
    public String getScreenName() {
        return "Edit Vacation";
    }

    private void search(String name) {
        // Fewer than two non-blank characters clear the results without a request: "a " trims to
        // "a" (length 1), so the list empties, while "ab" starts a search.
        if (name.trim().length() < 2) {
            resultsAdapter.setItems(new ArrayList<>());
            resultsAdapter.notifyDataSetChanged();
            return;
        }
        // Hidden again in onGetProfilesEvent, also when the search fails.
        binding.loading.setVisibility(View.VISIBLE);
        startJob(SearchProfilesJob.newParams(eventTag).setName(name.trim()).createJob());
    }

    private void addParticipant(VacationProfile profile) {
        // Duplicates are detected by profileId, so tapping the same person twice adds them once.
        if (participantsAdapter.containsProfile(profile.profileId)) {
            return;
        }
        // Marks the profile as added on this screen.
        profile.newUser = true;
        participants.add(profile);
        participantsAdapter.setItems(participants);
        participantsAdapter.notifyDataSetChanged();
    }

    private void removeParticipant(VacationProfile profile) {
        participants.remove(profile);
        participantsAdapter.setItems(participants);
        participantsAdapter.notifyDataSetChanged();
    }

    private void finishWithParticipants() {
        Intent data = new Intent();
        // The list is copied, so later changes to participants do not reach the result.
        data.putExtra(EXTRA_PARTICIPANTS, ParcelableWrapper.wrap(new ArrayList<>(participants)));
        setResult(Activity.RESULT_OK, data);
        finish();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetProfilesEvent(GetProfilesEvent event) {
        binding.loading.setVisibility(View.GONE);
        // Failures and missing data leave the current results as they are.
        if (event.hasFailed(this, eventTag) || event.data == null) {
            return;
        }
        List<VacationProfile> found = new ArrayList<>();
        for (Profile p : event.data) {
            // The signed-in user's own profile is left out of the results.
            if (!p._id.equals(sessionState().getProfileId())) {
                // Every found profile starts as not_invited.
                found.add(new VacationProfile(p, VacationStatus.not_invited, AVATAR_SIZE));
            }
        }
        resultsAdapter.splitByStatus(found);
        resultsAdapter.setItems(found);
        resultsAdapter.notifyDataSetChanged();
    }

    /**
     * The current statuses of the participants (accepted, invited, declined) of the loaded vacation.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetVacationEvent(VacationGetEvent event) {
        if (event.hasFailed(this, eventTag) || event.data == null) {
            return;
        }
        List<VacationProfile> loaded = event.data.getParticipantProfiles(AVATAR_SIZE);
        if (loaded == null) {
            return;
        }
        // Only profiles already in the list change status. Loaded participants missing from it are
        // not added, and profiles with no loaded match keep their status.
        for (VacationProfile p : participants) {
            for (VacationProfile l : loaded) {
                if (l.profileId.equals(p.profileId)) {
                    p.status = l.status;
                }
            }
        }
        participantsAdapter.notifyDataSetChanged();
    }

    /**
     * A participant answered meanwhile: the statuses are loaded again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVacationActionEvent(VacationActionEvent event) {
        // The event is not checked against this screen's tag, so any successful action reloads the
        // statuses of this screen's vacation.
        if (vacation == null || StringUtils2.isEmpty(vacation.id) || event.hasError()) {
            return;
        }
        startJob(new VacationGetJob(vacation.id, eventTag));
    }

    /**
     * Opens the picker for the participants of the vacation; the result comes back with request 224.
     */
    public static void startForParticipants(Fragment fragment, List<VacationProfile> participants, VacationPost vacation, boolean hideOldProfiles) {
        Intent i = new Intent(fragment.requireContext(), EditVacationActivity.class);
        // Null becomes an empty list, so the screen always receives the extra.
        i.putExtra(EXTRA_PARTICIPANTS, ParcelableWrapper.wrap(participants == null ? new ArrayList<>() : new ArrayList<>(participants)));
        i.putExtra(EXTRA_VACATION, ParcelableWrapper.wrap(vacation));
        i.putExtra(EXTRA_HIDE_OLD, hideOldProfiles);
        fragment.startActivityForResult(i, 224);
    }
}
