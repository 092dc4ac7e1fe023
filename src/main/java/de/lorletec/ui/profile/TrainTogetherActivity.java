/*
 * Shows one training-partner profile at a time and lets the user page through search results, send
 * a train-together request, or, in invitation mode, accept or decline one. There are two launch
 * paths: EXTRA_ITEM carries a single wrapped Profile for an invitation, while
 * EXTRA_SHARED_STORAGE_KEY names a PagedList that is taken out of the SessionStore and put back by
 * saveSearchState on back, up or state save. bindProfile fills the views and, outside invitation
 * mode, starts a mode 3 status query; its TrainTogetherLoader event sets the block button's color
 * and enabled state. Mode 2 events (accept or decline) set the result and finish, and paging
 * forward can prefetch a page whose GetProfilesEvent appends items.
 */
package de.lorletec.ui.profile;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;

import de.lorletec.core.jobs.profile.ProfileTrainTogetherJob;
import de.lorletec.core.model.base.BaseTitleMediaModel;
import de.lorletec.core.model.user.Profile;
import de.lorletec.databinding.ActivityTrainingPartnerBinding;
import de.lorletec.ui.base.BaseBindingActivity3;
import de.lorletec.ui.dialog.ConfirmationDialogFragment;
import de.lorletec.ui.search.SearchResultModel;

import org.greenrobot.eventbus.Subscribe;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.activity.result.ActivityResultLauncher;

import events.GetProfilesEvent;

import app.request.PagedList;
import app.request.SessionStore;

import navigation.ActivityLaunchers;

import app.web.ImageUrlHelper;

import images.ImageSize;

import org.parceler.Parcels;

import styling.ButtonStyler;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;

import java.util.Date;
import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.Period;

/**
 * Displays profiles one after another to find training partners.
 */
public class TrainTogetherActivity extends BaseBindingActivity3<ActivityTrainingPartnerBinding> {

    /**
     * Holds the PagedList between screens under sharedStorageKey: onCreate removes it, and
     * saveSearchState puts it back.
     */
    @Inject SessionStore sharedStorage;

    /**
     * The three color lists below style the block button's text and icon: active when the request
     * was accepted, normal when it is disabled or already requested, and pending when a request
     * can still be sent.
     */
    private ColorStateList normalColor;
    private ColorStateList activeColor;
    private ColorStateList pendingColor;

    /**
     * Stays null on the invitation path, which leaves the previous and next buttons hidden.
     */
    private PagedList<SearchResultModel> searchResults;
    private Profile profile;
    private boolean invitationMode;
    /**
     * Also filters GetProfilesEvent, so only pages loaded for this list are appended.
     */
    private String sharedStorageKey;
    /**
     * Sent back unchanged in the result intent of a mode 2 answer.
     */
    private String sourceId;
    /**
     * Null on the invitation path, since launchInvitation does not set EXTRA_THUMB_SIZE; no
     * thumbnail is loaded then.
     */
    private ImageSize thumbSize;
    /** The id of the train-together request (mode 1): not requestId, so cancelRequest leaves a pending one running. */
    private final String askRequestId = requestId + "_ask";

    @Override
    public String getTitleText() {
        return "Training partners";
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the list, with its current position and any pages
        // appended here, is back under its key once the screen closes.
        saveSearchState();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Puts the list back so a recreated screen finds it under the same key.
        saveSearchState();
    }

    @Override
    protected ViewGroup getContentContainer() {
        return binding.content;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Intent intent = getIntent();
        String imgSrc = null;
        // EXTRA_ITEM wins over the storage key; sharedStorageKey then stays null, so
        // saveSearchState never stores anything.
        if(intent.hasExtra("EXTRA_ITEM")) {
            profile = (Profile) Parcels.unwrap(intent.getParcelableExtra("EXTRA_ITEM"));
            imgSrc = intent.getStringExtra("EXTRA_AVATAR");
        } else if(intent.hasExtra("EXTRA_SHARED_STORAGE_KEY")) {
            sharedStorageKey = intent.getStringExtra("EXTRA_SHARED_STORAGE_KEY");
            // removeAndGet takes the entry out of the store, so until saveSearchState runs the
            // list lives only in this activity.
            searchResults = (PagedList<SearchResultModel>) sharedStorage.removeAndGet(sharedStorageKey);

            // Without a list under the key, the screen closes before any view is bound.
            if(searchResults == null) {
                finish();
                return;
            }
            // current() is the entry the caller positioned the list on before launching.
            SearchResultModel model = searchResults.current();
            if(model == null) {
                finish();
                return;
            }
            imgSrc = model.imgSrc;
            profile = (Profile) model.source;
        }
        thumbSize = intent.getParcelableExtra("EXTRA_THUMB_SIZE");

        // Covers a launch with neither extra, or one whose wrapped profile unwraps to null.
        if (profile == null) {
            finish();
            return;
        }

        invitationMode = intent.getBooleanExtra("EXTRA_MODE_INVITATION", false);
        sourceId = intent.getStringExtra("EXTRA_SOURCE_ID");

        normalColor = ContextCompat.getColorStateList(this, 2131101064);
        activeColor = ContextCompat.getColorStateList(this, 2131099890);
        pendingColor = ContextCompat.getColorStateList(this, 2131099898);

        // Buttons are styled before the first bind, which also sets the invitation labels or
        // starts the status query.
        styleButtons();
        bindProfile(imgSrc);
    }

    @Override
    protected ActivityTrainingPartnerBinding createBinding(LayoutInflater inflater) {
        // The binding and toolbar are assigned here, before onCreate reaches styleButtons and
        // bindProfile, which use them.
        binding = ActivityTrainingPartnerBinding.inflate(inflater);
        toolbar = binding.toolbar;

        binding.previousButton.setOnClickListener(this::onPreviousClick);
        binding.nextButton.setOnClickListener(this::onNextClick);
        binding.acceptButton.setOnClickListener(this::onAcceptClick);
        binding.blockButton.setOnClickListener(this::onBlockClick);
        return binding;
    }

    @Subscribe
    public void onGetProfilesEvent(final GetProfilesEvent event) {
        // Events for another storage key or another screen are dropped.
        if(event.shouldSkip(this, sharedStorageKey)) return;

        // The models are built on the posting thread; only the list change runs on the UI thread,
        // where the paging methods also read the list.
        final List<SearchResultModel> add = SearchResultModel.buildListProfile(event.data, thumbSize);
        runOnUiThread(() -> addProfiles(add));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == android.R.id.home) {
            saveSearchState();
        }
        return super.onOptionsItemSelected(item);
    }

    private void addProfiles(List<SearchResultModel> list) {
        // A closing screen ignores late pages.
        if(isFinishing()) return;

        // loading is cleared on every reply, so a later next() may prefetch again.
        searchResults.loading = false;
        if(StringUtils2.isEmptyList(list)) {
            searchResults.hasMore = false;
            return;
        }
        // A short page ends paging but is still appended; with pageSize 20, a reply of 12 items
        // sets hasMore to false and adds the 12.
        if(list.size() < searchResults.pageSize) {
            searchResults.hasMore = false;
        }

        searchResults.items.addAll(list);
    }

    private void onBlockClick(View view) {
        showConfirmDialog();
    }

    /**
     * In invitation mode this sends a mode 2 decline under requestId, whose event sets the result
     * and finishes. Otherwise it sends a mode 1 request under askRequestId, which the cancelJobs
     * in cancelRequest does not reach when the user moves on. The button stays disabled and greyed
     * because the mode 1 event changes no views.
     */
    private void declineInvitation() {
        binding.blockButton.setEnabled(false);
        binding.blockButton.setTextColor(normalColor);
        binding.blockButton.setIconTint(normalColor);

        if(invitationMode) {
            submitJob(ProfileTrainTogetherJob.createParams(requestId).setMode(2).setStatus("decline").setProfileId(profile.getId()).build());
        } else {
            runJob(ProfileTrainTogetherJob.createParams(askRequestId).setMode(1).setProfileId(profile.getId()).build());
        }
    }

    private void cancelRequest() {
        // The button stays disabled until the mode 3 reply decides whether a request may be sent.
        binding.blockButton.setEnabled(false);

        // All jobs here but the request (askRequestId) share requestId, so pending ones are cancelled
        // before the status query for the profile now shown.
        cancelJobs(requestId);

        // Mode 3 asks for the train-together status of the profile now shown; the answer is
        // handled in onTrainTogetherEvent.
        runJob(ProfileTrainTogetherJob.createParams(requestId).setMode(3).setProfileId(profile.getId()).build());
    }

    private void onPreviousClick(View view) {
        showPreviousProfile();
    }

    private void showPreviousProfile() {
        // previous() returns null at the start of the list, and then nothing changes.
        SearchResultModel model = searchResults.previous();
        if (model != null) {
            profile = (Profile) model.source;
            bindProfile(model.imgSrc);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onTrainTogetherEvent(ProfileTrainTogetherJob.TrainTogetherLoader event) {
        // The id checked matches the one each job was started with: askRequestId for mode 1,
        // requestId for modes 2 and 3.
        if(event.isIgnored(this, event.mode == 1 ? askRequestId : requestId)) return;

        if(event.mode == 2) {
            if(event.data != null && event.data.train != null) {
                // The returned status string becomes the result intent's action. Without data the
                // screen still finishes, but no result is set.
                Intent data = new Intent(event.data.train.status);
                data.putExtra("EXTRA_SOURCE_ID", sourceId);
                setResult(RESULT_OK, data);
            }
            finish();
            return;
        }

        // Three outcomes: an accepted record gives activeColor and a disabled button; any other
        // record means a request already exists, giving normalColor and a disabled button; no
        // record gives pendingColor and an enabled button. Mode 1 replies reach neither branch and
        // change no views.
        if(event.mode == 3) {
            boolean disabledState = false;
            boolean requested = false;
            if(event.data != null && event.data.train != null) {
                if(event.data.train.isAccepted()) {
                    disabledState = true;
                } else {
                    requested = true;
                }
            }

            if(disabledState) {
                binding.blockButton.setTextColor(activeColor);
                binding.blockButton.setIconTint(activeColor);
                binding.blockButton.setEnabled(false);
                return;
            }
            if(requested) {
                binding.blockButton.setTextColor(normalColor);
                binding.blockButton.setIconTint(normalColor);
                binding.blockButton.setEnabled(false);
                return;
            }

            binding.blockButton.setTextColor(pendingColor);
            binding.blockButton.setIconTint(pendingColor);
            binding.blockButton.setEnabled(true);
        }
    }

    private void onNextClick(View view) {
        showNextProfile();
    }

    private void onAcceptClick(View view) {
        acceptOrOpenProfile();
    }

    private void acceptOrOpenProfile() {
        if (invitationMode) {
            // Disabling accept blocks a second submit while the mode 2 job runs; its event then
            // finishes the screen.
            binding.acceptButton.setEnabled(false);

            submitJob(ProfileTrainTogetherJob.createParams(requestId).setMode(2)
                    .setStatus("accept").setProfileId(profile.getId()).build());
            return;
        }

        // open profile
        ProfileNavigator.open(this, profile, getSettings().getCurrentUserId());
    }

    private void showNextProfile() {
        // next() returns null at the end of the loaded items; the profile then stays, but button
        // visibility is still refreshed below.
        SearchResultModel model = searchResults.next();
        if (model != null) {
            profile = (Profile) model.source;
            bindProfile(model.imgSrc);

            if (searchResults.shouldPrefetch()) {
                // loading is set before the job so shouldPrefetch cannot start a second load until
                // addProfiles clears it.
                searchResults.loading = true;
                // total is raised and used as the page number, so when it was 2, page 3 is
                // requested.
                searchResults.total++;

                runJob(searchResults.job.setPage(searchResults.total).build());
            }
        }
        updateButtonVisibility();
    }

    private void showConfirmDialog() {
        String username = profile.getUsername();
        // The username is set in bold inside the formatted message; the title and button texts
        // also come from string resources.
        SpannableStringBuilder content = TextUtils2.format(getString(2131953893), TextUtils2.bold(username));
        ConfirmationDialogFragment.show(this, getString(2131953892), content, getString(2131953196),
            getString(2131951947), new TrainTogetherDialogListener(this), null);
    }

    /**
     * Static entry so code outside the class can start the private decline-or-request path.
     */
    public static void declineInvitationFrom(TrainTogetherActivity activity) {
        activity.declineInvitation();
    }

    private void saveSearchState() {
        // Invitation screens never write to the store, and a key or list that is missing skips the
        // write.
        if(invitationMode) return;

        if(!StringUtils2.isEmpty(sharedStorageKey) && searchResults != null) {
            sharedStorage.put(sharedStorageKey, searchResults);
        }
    }

    private void bindProfile(String imgSrc) {
        // Refreshes paging buttons first, so they match the list position even when the profile
        // has no tags or studio.
        updateButtonVisibility();

        String name = profile.getUsername();
        if(profile.getBirthdate() != null) {
            // The age is whole years between birthdate and now, so a birthdate 25 years and 11
            // months ago shows as "Name, 25".
            int age = new Period(profile.getBirthdate().getTime(), new Date().getTime()).getYears();
            name += ", " + age;
        }

        binding.nameText.setText(name);

        // The image is requested at the screen width minus 32dp; on a 1080px screen at density 3
        // that is 1080 - 96 = 984px.
        int width = UiUtils.getScreenWidth(this) - UiUtils.dpToPx(this, 32);
        String imgUrl = ImageUrlHelper.getImageUrl(profile.getMedia(), profile.getId(), width);
        RequestBuilder<Drawable> request = Glide.with(this).load(imgUrl);

        // When a search-list image and size are known, that small image is shown as a thumbnail
        // while the full image loads.
        if(!StringUtils2.isEmpty(imgSrc) && thumbSize != null) {
            RequestBuilder<Drawable> thumbRequest = Glide
                    .with(this).load(imgSrc).centerCrop().override(thumbSize.width, thumbSize.height);
            request.thumbnail(thumbRequest);
        }
        request.into(binding.profileImage);

        BaseTitleMediaModel poi = profile.getPoi();
        if(poi == null) {
            binding.studioName.setVisibility(View.GONE);
        } else {
            binding.studioName.setVisibility(View.VISIBLE);
            binding.studioName.setText(poi.getTitle());
        }

        if(profile.train2gether == null) {
            binding.sportsTags.setVisibility(View.GONE);
            binding.shortText.setVisibility(View.GONE);
        } else {
            if(StringUtils2.isEmpty(profile.train2gether.short_text)) {
                binding.shortText.setVisibility(View.GONE);
            } else {
                binding.shortText.setVisibility(View.VISIBLE);
                binding.shortText.setText(profile.train2gether.short_text);
            }

            // The tag line is hidden only when both lists are empty. Favorite sports come first,
            // then preferences: ["running","yoga"] and ["mornings"] give "#running #yoga
            // #mornings", and preferences alone give "#mornings".
            if(StringUtils2.isEmptyList(profile.train2gether.favorite_sports) && StringUtils2.isEmptyList(profile.train2gether.preferences)) {
                binding.sportsTags.setVisibility(View.GONE);
            } else {
                binding.sportsTags.setVisibility(View.VISIBLE);

                String sportsText = "";
                if(!StringUtils2.isEmptyList(profile.train2gether.favorite_sports)) {
                    sportsText += "#" + TextUtils2.join(" #", profile.train2gether.favorite_sports);
                }
                if(!StringUtils2.isEmptyList(profile.train2gether.preferences)) {
                    sportsText += (StringUtils2.isEmpty(sportsText) ? "#" : " #")
                            + TextUtils2.join(" #", profile.train2gether.preferences);
                }
                binding.sportsTags.setText(sportsText);
            }
        }

        // Invitation mode relabels both buttons and enables block as decline. Otherwise every bind
        // cancels pending requestId jobs and starts a new status query for the shown profile.
        if (invitationMode) {
            binding.acceptButton.setText(2131951645);
            binding.acceptButton.setIconResource(2131231103);
            binding.acceptButton.setIconTint(activeColor);

            binding.blockButton.setText(2131952169);
            binding.blockButton.setIconResource(2131231125);
            binding.blockButton.setEnabled(true);
            binding.blockButton.setBackgroundColor(Color.WHITE);
            binding.blockButton.setIconTint(normalColor);
        } else {
            cancelRequest();
        }
    }

    private void updateButtonVisibility() {
        // With no list (invitation path), both paging buttons are hidden.
        if(searchResults == null) {
            binding.previousButton.setVisibility(View.GONE);
            binding.nextButton.setVisibility(View.GONE);
            return;
        }

        if(searchResults.hasPrevious()) {
            binding.previousButton.setVisibility(View.VISIBLE);
        } else {
            binding.previousButton.setVisibility(View.GONE);
        }
        if(searchResults.hasNext()) {
            binding.nextButton.setVisibility(View.VISIBLE);
        } else {
            binding.nextButton.setVisibility(View.GONE);
        }
    }

    private void styleButtons() {
        // Every inset and offset passed below is a multiple of 2dp converted to pixels.
        int p = UiUtils.dpToPx(this, 2);
        ButtonStyler.applyStyle(binding.acceptButton, p, 0, p, -2*p, 6*p, 0.6f);
        ButtonStyler.applyStyle(binding.blockButton, p, 0, p, -2*p, 6*p, 0.6f);
    }

    public static ActivityResultLauncher<Intent> createSearchLauncher(ActivityResultCaller caller,
                                                                      ImageSize itemSize,
                                                                      SessionStore sessionStore, String sharedStorageKey,
                                                                      PagedList<SearchResultModel> resultModel,
                                                                      ActivityResultCallback<ActivityResult> cb) {

        Intent intent = ActivityLaunchers.createIntent(caller, TrainTogetherActivity.class);
        intent.putExtra("EXTRA_SHARED_STORAGE_KEY", sharedStorageKey)
                .putExtra("EXTRA_THUMB_SIZE", itemSize);
        // The list is stored under the key before registering, so onCreate can take it out with
        // removeAndGet when the screen opens.
        sessionStore.put(sharedStorageKey, resultModel);
        return ActivityLaunchers.registerForResult(caller, intent, 254, cb);
    }

    public static ActivityResultLauncher<Intent> start(ActivityResultCaller caller, ImageSize itemSize, SessionStore sessionStore,
                                                       String sharedStorageKey, PagedList<SearchResultModel> resultModel,
                                                       ActivityResultCallback<ActivityResult> cb) {
        // Same as createSearchLauncher; it returns the launcher the caller uses to open the
        // screen.
        return createSearchLauncher(caller, itemSize, sessionStore, sharedStorageKey, resultModel, cb);
    }

    public static void launchInvitation(ActivityResultCaller caller, String sourceId,
                                        Profile data, ActivityResultCallback<ActivityResult> cb) {


        Intent intent = ActivityLaunchers.createIntent(caller, TrainTogetherActivity.class);
        // sourceId and the invitation flag travel with the profile; sourceId comes back in the
        // mode 2 result.
        intent.putExtra("EXTRA_ITEM", Parcels.wrap(data))
                .putExtra("EXTRA_SOURCE_ID", sourceId)
                .putExtra("EXTRA_MODE_INVITATION", true);
        ActivityLaunchers.registerForResult(caller, intent, 254, cb);
    }
}
