/*
 * Runs a vacation card inside a fragment. The card either shows the user's vacation with a
 * countdown, status line and participant avatars, or an editor for a draft with date, time, poi,
 * participants and title. User actions and the host's lifecycle calls queue jobs on the
 * JobManager. Results come back as EventBus events, and the handlers update vacation or
 * draftVacation and redraw through refreshViews. The showingDetails and ownerView flags decide
 * what refreshViews shows. The block starts in the editor, so the first fetch needs
 * loadVacation(true).
 */
package de.lorletec.ui.home.blocks;

import recycler.FieldViewAdapter;

import app.model.ReferenceParticipant;
import app.model.VacationStatus;

import app.util2.DateUtils;
import app.util2.DelayUtils;
import app.util2.SimpleTextWatcher;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;

import app.web.PeriodUtils;

import factory.FragmentAdapterFactory;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.text.style.TypefaceSpan;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.Group;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.appeaser.sublimepickerlibrary.helpers.SublimeOptions;

import de.lorletec.R;
import de.lorletec.core.jobs.vacations.VacationActionEvent;
import de.lorletec.core.jobs.vacations.VacationByProfileEvent;
import de.lorletec.core.jobs.vacations.VacationCreateEvent;
import de.lorletec.core.jobs.vacations.VacationCreateJob;
import de.lorletec.core.jobs.vacations.VacationDeleteEvent;
import de.lorletec.core.jobs.vacations.VacationDeleteJob;
import de.lorletec.core.jobs.vacations.VacationFetchJob;
import de.lorletec.core.jobs.vacations.VacationNotifier;
import de.lorletec.core.jobs.vacations.VacationParticipantsJob;
import de.lorletec.core.jobs.vacations.VacationStatusJob;
import de.lorletec.core.jobs.vacations.VacationUpdateEvent;
import de.lorletec.core.model.media.Cloudinary;
import de.lorletec.core.model.vacation.VacationPost;
import de.lorletec.core.model.vacation.VacationProfile;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.ui.dialog.ConfirmationDialogFragment;
import de.lorletec.ui.base.VacationActionListener;
import de.lorletec.ui.messages.ChatActivity;
import de.lorletec.ui.messages.VideoChat;
import de.lorletec.ui.profile.EditVacationActivity;
import de.lorletec.ui.profile.PoiSelectMode;
import de.lorletec.ui.profile.ProfilePoi;
import de.lorletec.ui.profile.SelectPoiActivity;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.LinkedBlockingQueue;

import picker.SublimePickerHelper;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.Period;

import com.birbit.android.jobqueue.Job;
import com.birbit.android.jobqueue.JobManager;

import app.contracts.SessionState;

import parcel.ParcelableWrapper;

import chat.ChatType;

/**
 * Implementing VacationActionListener lets accept and decline requests from elsewhere become
 * VacationStatusJobs on the same queue and tag.
 */
public class VacationBlock implements VacationActionListener {
    /**
     * Every job built here carries this tag, and each event handler returns early when the event's
     * isErrorFor or isErrorForActivity check is true for this fragment and tag.
     */
    public String tag;

    private Fragment fragment;
    private BroadcastReceiver timeTickReceiver;
    private FieldViewAdapter<String, FieldViewAdapter.BaseViewHolder> participantsAdapter;
    private Resources resources;
    private EventBus hub;
    private JobManager jobQueue;
    private SessionState session;
    private AppSettings profileSettings;

    /**
     * True while the draft editor is shown in place of the loaded vacation; refreshViews,
     * loadVacation, updateCountdown and onResume all branch on it.
     */
    private boolean showingDetails;
    /**
     * Collapse toggle: in the editor, true hides editGroup; in view mode for a non-owner, true
     * hides detailGroup; the owner's view mode ignores it.
     */
    private boolean ownerView;

    /**
     * Update jobs from saveVacation, sent one at a time: each action event whose status is not
     * accepted, declined or left sends the next, and once the queue is empty the draft becomes the
     * vacation.
     */
    private LinkedBlockingQueue<Job> pendingJobs;
    /**
     * The vacation shown in view mode, always a copy of event data; null when the user has none.
     */
    private VacationPost vacation;
    /**
     * Working copy that the editor fields write to; created lazily by refreshViews and replaced by
     * a copy of vacation when the edit menu item is chosen.
     */
    private VacationPost draftVacation;

    private int avatarSize;

    private int textColor;

    /**
     * Keeps the time-tick receiver from being registered or unregistered twice; it is cleared
     * before each unregister.
     */
    private boolean timeTickRegistered;

    // Views
    private ViewGroup container;
    private TextView dateText;
    private AppCompatTextView titleView;
    private TextView poiView;
    private TextView timeText;
    private TextView participantsText;
    private ImageView pictureIcon;
    private ImageView toggleIcon;
    private EditText titleEdit;
    private Button saveButton;
    private Button editButton;
    private TextView statusText;
    private TextView daysText;
    private TextView hoursText;
    private TextView minutesText;
    private TextView secondsText;
    private TextView countdownText;
    private Group editGroup;
    private Group detailGroup;
    private View participantsDivider;
    private TextView participantsLabel;
    private RecyclerView participantsList;

    public VacationBlock(
            Fragment fragment,
            View rootView,
            AppSettings profileSettings,
            EventBus hub,
            JobManager jobQueue,
            SessionState session,
            String tag) {

        this.hub = hub;
        this.jobQueue = jobQueue;
        this.session = session;
        this.tag = tag;
        this.fragment = fragment;
        // Hub registration happens only here, so once onStop unregisters, this instance receives
        // no further events.
        registerWithHub();
        bindViews(rootView);
        this.profileSettings = profileSettings;
        this.resources = fragment.getResources();

        // Avatar size of 30dp converted to pixels, later passed to getParticipantProfiles in
        // showParticipants.
        avatarSize = UiUtils.dpToPx(resources, 30);

        LinearLayoutManager lm = new LinearLayoutManager(fragment.getContext(), LinearLayoutManager.HORIZONTAL, false);
        // Stacking from the end anchors the horizontal avatar row to its end edge.
        lm.setStackFromEnd(true);
        participantsAdapter = new FieldViewAdapter<>(participantsList, new FragmentAdapterFactory(fragment), false, false, lm);

        // The block starts in the collapsed editor with no vacation, so loadVacation(false)
        // returns 0 and fetches nothing until some event leaves the editor.
        showingDetails = true;
        ownerView = true;

        container.setVisibility(View.VISIBLE);
        applyTheme();
        refreshViews();
    }

    /**
     * Sends the head of pendingJobs in the background and reports whether a job went out; false
     * when the queue has nothing left.
     */
    private boolean sendNextJob() {
        if (StringUtils2.isEmpty(pendingJobs)) {
            return false;
        }
        Job j = pendingJobs.poll();
        if (j != null) {
            jobQueue.addJobInBackground(j);
            return true;
        }
        return false;
    }

    /**
     * Queues a fetch for the current profile that selects only the fields the card shows and
     * populates owner, participant profiles and poi. Returns the number of jobs queued: 0 when the
     * editor is open and force is false, otherwise 1.
     */
    public int loadVacation(boolean force) {
        if (showingDetails && !force) {
            return 0;
        }
        jobQueue.addJobInBackground(VacationFetchJob.builder(tag)
                .setData(session.getProfileId())
                // restricted owner, participant, trip_end, trip_start and poi.title
                .select("title,owner.username,participants.status,participants.profile.username,trip_end,trip_start,poi.title,"
                + Cloudinary.toSelect("owner.media.thumb", "participants.profile.media.thumb"))
                .populate("owner,participants.profile,poi", true)
                .build());
        return 1;
    }

    /**
     * Handles the poi picker result (request 255, started by pickPoi) and the participants result
     * (224); results that are not OK or carry no data are ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 255 &&
                resultCode == Activity.RESULT_OK && data != null) {
            // The poi always goes into the draft, since pickPoi seeds the picker from the draft.
            draftVacation.poi = data.getStringExtra("EXTRA_POI");
            draftVacation.poiTitle = data.getStringExtra("EXTRA_POI_TITLE");
            refreshViews();
            return;
        }

        if (224 == requestCode && resultCode == Activity.RESULT_OK &&
                data != null) {
            // Outside the editor the change is written straight into vacation, with no job. The
            // participant id list is rebuilt from the profiles and set to null when none are left.
            VacationPost v = showingDetails ? draftVacation : vacation;
            v.participantsProfiles = (List) ParcelableWrapper.unwrap(data.getParcelableExtra("EXTRA_PARTICIPANTS"));
            if (StringUtils2.isEmpty(v.participantsProfiles)) {
                v.participants = null;
            } else {
                v.participants = new ArrayList<>(v.participantsProfiles.size());
                for (VacationProfile vp : v.participantsProfiles) {
                    v.participants.add(vp.profileId);
                }
            }
            refreshViews();
        }
    }

    /**
     * The ticker only runs in view mode; refreshViews also registers it when it shows a trip_start
     * that is still in the future.
     */
    public void onResume() {
        if (!timeTickRegistered && !showingDetails) {
            timeTickRegistered = true;
            registerTimeTicker();
        }
    }

    public void onPause() {
        if (timeTickRegistered) {
            timeTickRegistered = false;
            unregisterTimeTicker();
        }
    }

    /**
     * Unlike onPause, this also leaves the hub, so events posted while stopped never reach this
     * block.
     */
    public void onStop() {
        if (hub != null && hub.isRegistered(this)) {
            hub.unregister(this);
        }

        if (timeTickRegistered) {
            timeTickRegistered = false;
            unregisterTimeTicker();
        }
    }

    /**
     * Passes null where saveVacation passes a participant id; an action event with declined or
     * accepted status later makes onVacationActionEvent reload.
     */
    @Override
    public void declineVacation(String vacationId) {
        jobQueue.addJobInBackground(new VacationStatusJob(vacationId, null, VacationStatus.declined, tag));
    }

    @Override
    public void acceptVacation(String vacationId) {
        jobQueue.addJobInBackground(new VacationStatusJob(vacationId, null, VacationStatus.accepted, tag));
    }


    ///----------------------------------------------------------------------------------------------
    // Events
    ///----------------------------------------------------------------------------------------------

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onCreateVacationEvent(VacationCreateEvent event) {
        // Error events for this fragment and tag, and results without data, leave the card
        // untouched.
        if (event.isErrorFor(fragment, tag) || event.data == null) {
            return;
        }
        // The created post is copied and the editor closes, while draftVacation is kept.
        vacation = new VacationPost(event.data);
        showingDetails = false;
        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetNextVacationByProfileEvent(VacationByProfileEvent event) {
        if (event.isErrorFor(fragment, tag)) {
            return;
        }

        // Walks the list in order and stops at the first vacation the user owns, has accepted or
        // is invited to. An owned or accepted one goes to adminVacation, an invited one to
        // invitedVacation, so at most one is set. Example: [A invited, B owned] stops at A, posts
        // an invitation for A and never reaches B.
        VacationPost adminVacation = null;
        VacationPost invitedVacation = null;
        if (!StringUtils2.isEmpty((Collection) event.data)) {
            for (VacationPost vacation : (List<VacationPost>) (List) event.data) {
                // I am the owner - no need to look for the admin vacation
                if (session.getProfileId().equals(vacation.owner)) {
                    adminVacation = vacation;
                    break;
                }

                // participating in this vacation? - render and not ask for another vacation
                if (vacation.references != null && !StringUtils2.isEmpty(vacation.references.participants)) {
                    for (ReferenceParticipant rp : vacation.references.participants) {
                        // A matching entry with any other status still ends the inner search but
                        // sets nothing, so the outer scan moves on.
                        if (rp != null && rp.profile != null && session.getProfileId().equals(rp.profile._id)) {
                            if (rp.isAccepted()) {
                                // accepted
                                adminVacation = vacation;
                            } else if (rp.isInvited()) {
                                // invited
                                invitedVacation = vacation;
                            }
                            break;
                        }
                    }
                }

                // not participating or invited to this
                // no need to keep looking if we found a vacation with status 'invited'
                if (adminVacation != null || invitedVacation != null) {
                    break;
                }
            }
        }

        // The invitation goes out on the hub, and the card then shows the empty editor, because
        // adminVacation is null in that case.
        if (invitedVacation != null) {
            sendInvitation(invitedVacation);
        }

        if (adminVacation != null) {
            vacation = adminVacation;
            // ownerView is only cleared here and never set for the owner, because the owner's view
            // mode ignores it.
            if (!session.getProfileId().equals(vacation.owner)) {
                ownerView = false;
            }
            showingDetails = false;
        } else {
            vacation = null;
            draftVacation = new VacationPost(session.getProfileId());
            showingDetails = true;
            ownerView = true;
        }
        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onVacationActionEvent(VacationActionEvent event) {
        if (event.isErrorFor(fragment, tag)) {
            return;
        }

        // only fetch the newly status of the users including his own status.
        if (event.status == VacationStatus.accepted || event.status == VacationStatus.declined ||
                event.status == VacationStatus.left) {

            // forces update
            loadVacation(true);
            return;
        }

        // Any other action event advances the saveVacation queue. An error event returns above and
        // stops the chain, and the remaining jobs stay queued until the next save replaces the
        // queue.
        if (sendNextJob()) {
            return;
        }
        // With the queue drained, the draft is taken as the new vacation and the editor closes.
        vacation = new VacationPost(draftVacation);
        showingDetails = false;
        refreshViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUpdateVacationEvent(VacationUpdateEvent event) {
        if (event.isErrorFor(fragment, tag) || event.data == null) {
            return;
        }

        // Update results replace the shown vacation with a copy of the event data.
        vacation = new VacationPost(event.data);
        showingDetails = false;
        refreshViews();
    }

    /**
     * With no threadMode, EventBus calls this on the posting thread; it only changes fields and
     * queues a job, and touches no views.
     */
    @Subscribe
    public void onDeleteVacationEvent(VacationDeleteEvent event) {
        // This check is made against the activity rather than the fragment.
        if (event.isErrorForActivity(fragment.getActivity(), tag)) {
            return;
        }

        // Both posts are dropped and a forced reload is queued; the old views stay on screen until
        // a later event calls refreshViews.
        vacation = null;
        draftVacation = null;
        ownerView = true;
        loadVacation(true);
    }


    ///----------------------------------------------------------------------------------------------
    // Private
    ///----------------------------------------------------------------------------------------------

    private void bindViews(View v) {
        if (v == null) {
            return;
        }
        container = (ViewGroup) v.findViewById(R.id.vacation);
        toggleIcon = (ImageView) v.findViewById(R.id.vacation_ctrl_toggle);
        pictureIcon = (ImageView) v.findViewById(R.id.vacation_chat);
        dateText = (TextView) v.findViewById(R.id.vacation_date);
        titleView = (AppCompatTextView) v.findViewById(R.id.vacation_title);
        poiView = (TextView) v.findViewById(R.id.vacation_poi);
        timeText = (TextView) v.findViewById(R.id.vacation_time);
        participantsText = (TextView) v.findViewById(R.id.vacation_participants_text);
        titleEdit = (EditText) v.findViewById(R.id.vacation_title_edit);
        saveButton = (Button) v.findViewById(R.id.vacation_save);
        editButton = (Button) v.findViewById(R.id.vacation_edit);
        statusText = (TextView) v.findViewById(R.id.vacation_status);
        daysText = (TextView) v.findViewById(R.id.vacation_days);
        hoursText = (TextView) v.findViewById(R.id.vacation_hours);
        minutesText = (TextView) v.findViewById(R.id.vacation_minutes);
        secondsText = (TextView) v.findViewById(R.id.vacation_seconds);
        countdownText = (TextView) v.findViewById(R.id.vacation_countdown);
        participantsDivider = v.findViewById(R.id.vacation_divider_g);
        participantsLabel = (TextView) v.findViewById(R.id.vacation_participants_label);
        participantsList = (RecyclerView) v.findViewById(R.id.vacation_participants);
        editGroup = v.findViewById(R.id.vacation_g_editor);
        detailGroup = v.findViewById(R.id.vacation_g_details);

        // Each edit is copied into the draft; the setText in refreshViews also fires this and
        // writes the same title back.
        titleEdit.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                syncTitle();
            }
        });

        // Each click goes through a one-line handler to the method that does the work.
        participantsText.setOnClickListener(this::onEditParticipantsClick);
        dateText.setOnClickListener(this::onPickDateClick);
        timeText.setOnClickListener(this::onPickTimeClick);
        poiView.setOnClickListener(this::onPoiClick);
        pictureIcon.setOnClickListener(this::onChatClick);
        titleView.setOnClickListener(this::onJoinToggleClick);
        toggleIcon.setOnClickListener(this::onToggleEditClick);
        editButton.setOnClickListener(this::onShowDetailsClick);
        saveButton.setOnClickListener(this::onSaveClick);
    }

    private void onToggleEditClick(View view) {
        toggleEditMode();
    }


    private void onShowDetailsClick(View view) {
        switchToDetails();
    }


    private void onSaveClick(View view) {
        saveVacation();
    }

    private void onEditParticipantsClick(View view) {
        editParticipants();
    }

    private void onPickDateClick(View view) {
        pickTripDate();
    }

    private void onPickTimeClick(View view) {
        pickTime();
    }

    private void onPoiClick(View view) {
        pickPoi();
    }

    private void onChatClick(View view) {
        openChat();
    }

    private void onJoinToggleClick(View view) {
        toggleParticipation();
    }

    /**
     * In the editor or with no vacation this flips the collapse flag; in view mode with a vacation
     * it opens the owner or member menu instead.
     */
    private void toggleEditMode() {
        if (showingDetails) {
            ownerView = !ownerView;
            refreshViews();
        } else if (vacation != null) {
            showOwnerMenu();
        } else {
            ownerView = !ownerView;
            refreshViews();
        }
    }

    /**
     * Only a non-owner viewing a vacation can expand or collapse it by tapping the title;
     * ownerView false shows the participants.
     */
    private void toggleParticipation() {
        if (vacation == null || session.getProfileId().equals(vacation.owner)) {
            return;
        }
        ownerView = !ownerView;
        refreshViews();
    }

    private void registerWithHub() {
        if (hub != null && !hub.isRegistered(this)) {
            hub.register(this);
        }
    }

    /**
     * One receiver object is reused across registrations. It updates the countdown on each minute
     * tick and on clock or time zone changes, and RECEIVER_NOT_EXPORTED keeps other apps from
     * delivering to it.
     */
    private void registerTimeTicker() {
        if (timeTickReceiver == null) {
            timeTickReceiver = new BroadcastReceiver() {
                @Override
                public void onReceive(Context context, Intent intent) {
                    updateCountdown();
                }
            };
        }
        IntentFilter pulse = new IntentFilter(Intent.ACTION_TIME_TICK);
        pulse.addAction(Intent.ACTION_TIME_CHANGED);
        pulse.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        ContextCompat.registerReceiver(fragment.requireContext(), timeTickReceiver, pulse, ContextCompat.RECEIVER_NOT_EXPORTED);
    }

    /**
     * Returns early without a context, keeping the receiver object for reuse by
     * registerTimeTicker.
     */
    private void unregisterTimeTicker() {
        if (timeTickReceiver == null) {
            return;
        }

        Context context = fragment.getContext();
        if (context == null) {
            return;
        }

        context.unregisterReceiver(timeTickReceiver);
        timeTickReceiver = null;
    }

    /**
     * Redraws the card from the two flags. The first part fills content for the editor or the
     * view, and the second picks the toggle icon and which groups show.
     */
    private void refreshViews() {
        if (showingDetails) {
            // The editor always works on a draft; a new one is owned by the current profile.
            if (draftVacation == null) {
                draftVacation = new VacationPost(session.getProfileId());
            }
            detailGroup.setVisibility(View.GONE);
            pictureIcon.setVisibility(View.GONE);

            if (draftVacation.trip_start != null) {
                dateText.setText(DateUtils.formatDate(draftVacation.trip_start));
                // Time shows in 24-hour HH:mm; a null trip_start clears both fields.
                timeText.setText(DateUtils.format(draftVacation.trip_start, new SimpleDateFormat("HH:mm")));
            } else {
                dateText.setText("");
                timeText.setText("");
            }
            if (draftVacation.poiTitle != null) {
                poiView.setText(draftVacation.poiTitle);
            } else {
                poiView.setText("");
            }
            if (StringUtils2.isEmpty(draftVacation.participantsProfiles)) {
                participantsText.setText("");
            } else {
                participantsText.setText(draftVacation.getParticipantsAsStr());
            }
            titleEdit.setText(draftVacation.title);
            // The button reads save for a new vacation and update when an existing one is being
            // edited.
            if (vacation == null) {
                saveButton.setText(R.string.dialog_save);
            } else {
                saveButton.setText(R.string.vac_update);
            }
            titleView.setText(TextUtils2.highlight(resources.getString(R.string.vac_action_plan_trip)));
        } else {
            editGroup.setVisibility(View.GONE);
            if (vacation == null) {
                pictureIcon.setVisibility(View.GONE);
                statusText.setText("");
            } else {
                // DETAILS ----------------------------------------------------------------------------------------------------------------------------------
                String pre = resources.getString(R.string.vac_trip_to);
                Spannable poi = TextUtils2.highlight(vacation.getPoiTitle());
                // without a studio the trip's name shows once, in the status line below
                titleView.setText(StringUtils2.isEmpty(vacation.getPoiTitle()) ? "" : TextUtils2.format("%s %s", pre, poi));

                // Builds "TITLE  status" with two spaces between. For the title Rome and a status
                // text of length 8, the bold black spans cover 0 to 4 and the white span covers 6
                // to 14.
                String statusTxt = resources.getString(R.string.vac_status_accepted);
                String txt = String.format("%s  %s", vacation.title.toUpperCase(), statusTxt);
                int start = vacation.title.length();
                SpannableString ss = TextUtils2.createSpannable(txt, 0, start, new TypefaceSpan("sans-serif-black"), new StyleSpan(Typeface.BOLD));
                TextUtils2.setSpans(ss, start + 2, start + 2 + statusTxt.length(), new ForegroundColorSpan(Color.WHITE));
                statusText.setText(ss);

                // A trip that has already started shows zeros and registers no ticker.
                if (vacation.trip_start.before(new Date())) {
                    // already started
                    daysText.setText("00");
                    hoursText.setText("00");
                    minutesText.setText("00");
                } else {
                    updateCountdown();
                    // Registered here as well as in onResume, since a vacation can arrive while
                    // the block is already resumed.
                    if (!timeTickRegistered) {
                        timeTickRegistered = true;
                        registerTimeTicker();
                    }
                }
                pictureIcon.setVisibility(View.VISIBLE);
            }
        }

        DelayUtils.animateChanges(container, 150L);
        // In the editor, ownerView true collapses editGroup. False expands it with a tick icon
        // and, when a vacation exists, an edit button that returns to view mode through
        // switchToDetails.
        if (showingDetails) {
            if (ownerView) {
                toggleIcon.setImageResource(R.drawable.ic_vacation_owner);
                editGroup.setVisibility(View.GONE);
            } else {
                toggleIcon.setImageResource(R.drawable.ic_tick);
                editGroup.setVisibility(View.VISIBLE);
                if (vacation == null) {
                    editButton.setVisibility(View.GONE);
                } else {
                    editButton.setVisibility(View.VISIBLE);
                }
            }
        } else {
            // The owner always sees the participants; others see them only when ownerView is
            // false.
            if (vacation != null && session.getProfileId().equals(vacation.owner)) {
                toggleIcon.setImageResource(R.drawable.ic_vacation_owner);
                titleView.setBackgroundDrawable(null);
                showParticipants();
            } else {
                if (ownerView) {
                    toggleIcon.setImageResource(R.drawable.ic_vacation_owner);
                    detailGroup.setVisibility(View.GONE);
                } else {
                    toggleIcon.setImageResource(R.drawable.ic_tick);
                    showParticipants();
                }
            }
        }
    }

    /**
     * Hides the participants row when there are none. Otherwise it lists each participant avatar
     * except the user's own, then the owner's when the user is not the owner. Example: participant
     * P viewing owner O's vacation with participants [P, Q] gives [Q, O].
     */
    private void showParticipants() {
        detailGroup.setVisibility(View.VISIBLE);
        if (StringUtils2.isEmpty(vacation.getParticipantProfiles(avatarSize))) {
            participantsDivider.setVisibility(View.GONE);
            participantsLabel.setVisibility(View.GONE);
            participantsList.setVisibility(View.GONE);
            return;
        }
        participantsDivider.setVisibility(View.VISIBLE);
        participantsLabel.setVisibility(View.VISIBLE);
        participantsList.setVisibility(View.VISIBLE);

        List<String> avatars = new ArrayList<>();
        for (VacationProfile p : vacation.participantsProfiles) {
            if (session.getProfileId().equals(p.profileId)) {
                continue;
            }
            avatars.add(p.avatarUrl);
        }
        if (!session.getProfileId().equals(vacation.owner)) {
            avatars.add(vacation.getOwnerAvatar());
        }
        participantsAdapter.setItems(avatars);
    }

    /**
     * Themed styles color the container, the buttons and the countdown and status texts with the
     * style's text color; otherwise textColor is white and the views keep their layout colors.
     */
    private void applyTheme() {
        if (session.getStyle().isThemed()) {

            session.getStyle().applyTheme(
                    fragment.getContext(),
                    container,
                    saveButton,
                    editButton);
            textColor = session.getStyle().getTextColor();

            daysText.setTextColor(textColor);
            hoursText.setTextColor(textColor);
            minutesText.setTextColor(textColor);
            secondsText.setTextColor(textColor);
            countdownText.setTextColor(textColor);
            statusText.setTextColor(textColor);
        } else {
            textColor = Color.WHITE;
        }
    }

    /**
     * The owner gets chat, edit and delete, and any other user only leave. String resource ids
     * double as item ids so that onMenuItemSelected can switch on them.
     */
    private void showOwnerMenu() {
        PopupMenu popup = new PopupMenu(fragment.getContext(), toggleIcon);
        Menu menu = popup.getMenu();
        if (session.getProfileId().equals(vacation.owner)) {
            menu.add(0, R.string.vac_own_open_chat, 0, R.string.vac_own_open_chat);
            menu.add(0, R.string.vac_own_edit, 0, R.string.vac_own_edit);
            menu.add(0, R.string.vac_own_delete, 0, R.string.vac_own_delete);
        } else {
            menu.add(0, R.string.vac_member_leave, 0, R.string.vac_member_leave);
        }
        popup.setOnMenuItemClickListener(this::onMenuItemSelected);
        popup.show();
    }

    private boolean onMenuItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.string.vac_own_open_chat:
                VideoChat.startWithProfiles(fragment.getActivity(), vacation.title, null, vacation.getAllParticipants());
                return true;
            case R.string.vac_own_edit:
                // Opens the expanded editor on a copy of vacation; saveVacation takes the update
                // path whenever the draft has an id.
                showingDetails = true;
                ownerView = false;
                draftVacation = new VacationPost(vacation);
                refreshViews();
                return true;
            case R.string.vac_own_delete:
                // Delete and leave run only after confirmation, through listener objects that are
                // given this block.
                ConfirmationDialogFragment.showConfirmation(fragment.getContext(), R.string.vac_delete_confirm, 0, new DeleteVacationListener(this));
                return true;
            case R.string.vac_member_leave:
                ConfirmationDialogFragment.showConfirmation(fragment.getContext(), R.string.vac_leave_confirm, 0, new LeaveVacationListener(this));
                return true;
        }
        return false;
    }

    /**
     * Static entry points that run the private delete or leave on a given block for callers
     * outside this class.
     */
    public static void runDeleteVacation(VacationBlock ui) {
        ui.deleteVacation();
    }

    public static void runLeaveVacation(VacationBlock ui) {
        ui.leaveVacation();
    }

    /**
     * Delete request for the shown vacation; a matching VacationDeleteEvent clears both posts and
     * forces a reload.
     */
    private void deleteVacation() {
        jobQueue.addJobInBackground(new VacationDeleteJob(vacation.id, tag));
    }

    /**
     * Leaves with a null participant id; the resulting action event with status left forces a
     * reload.
     */
    private void leaveVacation() {
        jobQueue.addJobInBackground(new VacationStatusJob(vacation.id, null, VacationStatus.left, tag));
    }

    /**
     * Posts an invitation built from the vacation on the hub; no handler in this class takes it.
     */
    private void sendInvitation(VacationPost vacation) {
        VacationNotifier.VacationInviteEvent ev = new VacationNotifier.VacationInviteEvent("");
        ev.data = VacationNotifier.createInvitation(fragment.getContext(), vacation);
        hub.post(ev);
    }

    /**
     * Leaves the editor without saving, and the draft stays until it is replaced.
     */
    private void switchToDetails() {
        showingDetails = false;
        refreshViews();
    }

    private void openChat() {
        if (vacation == null) {
            return;
        }
        new ChatActivity.ChatBuilder(fragment)
                .setParticipants(vacation.getAllParticipants())
                .setTitle(vacation.getTitleCompat(resources, R.string.vac_trip_to))
                .setType(ChatType.GROUP)
                .start();
    }

    /**
     * Shows days, hours and minutes until trip_start as two-digit fields, so 1 day 3 h 7 min shows
     * 01, 03, 07; values over 99 print in full. Does nothing in the editor or without a vacation.
     */
    private void updateCountdown() {
        if (vacation == null || showingDetails) {
            return;
        }
        Period p = PeriodUtils.periodUntil(vacation.trip_start);
        daysText.setText(String.format(Locale.getDefault(), "%02d", p.getDays()));
        hoursText.setText(String.format(Locale.getDefault(), "%02d", p.getHours()));
        minutesText.setText(String.format(Locale.getDefault(), "%02d", p.getMinutes()));
    }

    /**
     * Edits made while draftVacation is null, such as after a delete, are not kept.
     */
    private void syncTitle() {
        if (draftVacation != null) {
            draftVacation.title = titleEdit.getText().toString();
        }
    }

    /**
     * Request code 255 ties the result to the poi branch of onActivityResult; the picker starts
     * from the draft's current poi.
     */
    private void pickPoi() {
        SelectPoiActivity.startWithProject(fragment,
                new ProfilePoi(draftVacation.poi, draftVacation.poiTitle),
                profileSettings, 255, false, PoiSelectMode.pick);
    }

    private void pickTime() {
        SublimePickerHelper.create(fragment.getChildFragmentManager(), SublimeOptions.Picker.TIME_PICKER).setDate(draftVacation.trip_start).show(new SublimePickerHelper.DateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                // Both pickers set trip_start and trip_end to the same instant, so the draft never
                // gets a separate end.
                draftVacation.trip_start = calendar.getTime();
                draftVacation.trip_end = draftVacation.trip_start;
                refreshViews();
            }
        });
    }

    private void editParticipants() {
        EditVacationActivity.startForParticipants(fragment, draftVacation.participantsProfiles, draftVacation, false);
    }

    private void pickTripDate() {
        // setMinDate with the current time keeps the picker from offering earlier days.
        SublimePickerHelper.create(fragment.getChildFragmentManager()).setDate(draftVacation.trip_start).setMinDate(Calendar.getInstance()).show(new SublimePickerHelper.DateSelectedListener() {
            @Override
            public void onDateSelected(Calendar calendar) {
                draftVacation.trip_start = calendar.getTime();
                draftVacation.trip_end = draftVacation.trip_start;
                refreshViews();
            }
        });
    }

    /**
     * The keyboard is hidden even when there is no draft. A draft without an id is created after
     * its date and participants are checked; with an id, participant changes become queued jobs.
     */
    private void saveVacation() {
        UiUtils.hideKeyboard(fragment.getContext(), titleEdit);
        if (draftVacation == null) {
            return;
        }
        if (StringUtils2.isNullOrEmpty(draftVacation.id)) {
            // Each failed check shows a toast and queues nothing.
            if (StringUtils2.isInvalid(draftVacation.trip_start)) {
                Toast.makeText(fragment.getContext(), R.string.vac_no_valid_date, Toast.LENGTH_SHORT).show();
                return;
            }
            if (StringUtils2.isEmpty(draftVacation.participants)) {
                Toast.makeText(fragment.getContext(), R.string.vac_no_participants, Toast.LENGTH_SHORT).show();
                return;
            }
            // Creation is a single job that does not go through pendingJobs.
            jobQueue.addJobInBackground(VacationCreateJob.builder(tag).setData(draftVacation).build());
            return;
        }
        // A new queue discards any jobs left from an earlier save. Old participants come from
        // vacation, so the update path needs vacation to be the post the draft was copied from.
        pendingJobs = new LinkedBlockingQueue<>();
        List<VacationProfile> n_participants = draftVacation.participantsProfiles;
        List<VacationProfile> o_participants = vacation.participantsProfiles;

        // kick every old participant that is missing from the new list
        if (!StringUtils2.isEmpty(o_participants)) {
            for (VacationProfile op : o_participants) {
                String opId = op.profileId;
                boolean keep = false;
                for (VacationProfile np : n_participants) {
                    if (opId.equals(np.profileId)) {
                        keep = true;
                        break;
                    }
                }
                if (!keep) {
                    pendingJobs.add(new VacationStatusJob(vacation.id, opId, VacationStatus.kicked, tag));
                }
            }
        }
        for (VacationProfile np : n_participants) {
            String npId = np.profileId;
            boolean create = true;
            if (!StringUtils2.isEmpty(o_participants)) {
                for (VacationProfile op : o_participants) {
                    if (npId.equals(op.profileId)) {
                        create = false;
                        break;
                    }
                }
            }
            if (create) {
                pendingJobs.add(new VacationStatusJob(vacation.id, npId, VacationStatus.invited, tag));
            }
        }

        // Queued last, after all kicks and invites; a null result from create is skipped.
        Job vacJob = VacationParticipantsJob.create(vacation, draftVacation, tag);
        if (vacJob != null) {
            pendingJobs.add(vacJob);
        }
        // Only the first job is sent here, and onVacationActionEvent sends the rest. With nothing
        // queued the editor closes at once, but vacation is not replaced by the draft.
        if (!sendNextJob()) {
            // nothing to send, leave the editor
            showingDetails = false;
            refreshViews();
        }
    }
}
