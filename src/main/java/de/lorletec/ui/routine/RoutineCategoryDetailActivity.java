/*
 * Shows one routine category for the user's routine profile: a header image, title texts,
 * progress, an activate/deactivate button, a horizontal list of the user's routine profiles and
 * the category's schedule posts. onCreate chooses what to load from a target id extra, a wrapped
 * profile extra, or neither, and starts a RoutineCategoryJob. Results come back on the main thread
 * through EventBus handlers filtered by eventTag. The fields profile and category are shared state
 * read by every view update, and updateViews re-derives category from profile, so profile must be
 * set before the views refresh.
 */
package de.lorletec.ui.routine;

import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.web.EndlessScroller;
import app.web.PeriodUtils;

import org.greenrobot.eventbus.Subscribe;

import parcel.ParcelableWrapper;

import navigation.TargetInfo;

import android.app.Activity;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.os.Bundle;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import de.lorletec.api.modelnoproguard.routine.RoutineCategory;
import de.lorletec.api.modelnoproguard.routine.RoutineProfile;
import de.lorletec.api.modelnoproguard.routine.RoutineSchedule;
import de.lorletec.core.jobs.routines.RoutineCategoryJob;
import de.lorletec.core.jobs.routines.RoutineProfileEditJob;
import de.lorletec.core.jobs.routines.RoutineProfilesJob;
import de.lorletec.core.jobs.routines.RoutinesJob;
import de.lorletec.databinding.ActivityRoutineCategoryDetailBinding;
import de.lorletec.ui.base.BaseBindingActivity3;
import de.lorletec.ui.routine.adapters.RoutinesCategoryAdapter;
import de.lorletec.ui.routine.adapters.RoutinesPostAdapter;

import java.util.Locale;

import org.greenrobot.eventbus.ThreadMode;

public class RoutineCategoryDetailActivity extends BaseBindingActivity3<ActivityRoutineCategoryDetailBinding> {

    /**
     * Currently shown profile; replaced by the category result, by a list selection or by an edit
     * job response, and null until one is known.
     */
    private RoutineProfile profile;
    private RoutineCategory category;
    /**
     * Category id from a navigation target; set only on the target-id path and cleared after the
     * first category result, so later results go through the normal matching loop.
     */
    private String targetId;
    private EndlessScroller<RoutineSchedule, RoutinesPostAdapter.ViewHolder> postsPager;
    private RoutinesPostAdapter postsAdapter;
    private EndlessScroller<RoutineProfile, RoutinesCategoryAdapter.ViewHolder> categoriesPager;
    private RoutinesCategoryAdapter categoriesAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Entry paths in order of precedence: a target id wins over a profile extra, and with
        // neither the job loads without a category id.
        Intent i = getIntent();
        if (i.hasExtra("EXTRA_TARGET_ID")) {
            // A target whose id is null or empty closes the screen at once.
            TargetInfo id = i.getParcelableExtra("EXTRA_TARGET_ID");
            if (id != null && !StringUtils2.isEmpty(id.id)) {
                targetId = id.id;
                loadRoutineCategory(targetId);
            } else {
                finish();
            }
        } else if (i.hasExtra("EXTRA_ROUTINE_PROFILE")) {
            // The profile arrives wrapped by start(); if unwrapping gives null, the activity ends.
            profile = (RoutineProfile) ParcelableWrapper.unwrap(i.getParcelableExtra("EXTRA_ROUTINE_PROFILE"));
            if (profile == null) {
                finish();
            } else {
                // updateViews runs first because it sets category from the profile, and the next
                // line reads category.id.
                updateViews();
                loadRoutineCategory(category.id);
            }
        } else {
            // With no extras, profile and category are null, so updateViews hides the texts,
            // progress and member-since line and shows the fallback header.
            updateViews();
            loadRoutineCategory(null);
        }
    }

    /**
     * @param id optional category id, may be null
     */
    private void loadRoutineCategory(String id) {
        // Selects the profile's creation date, schedule, status and progress plus the populated
        // category's media, title, subtitle, description and duration, which the view updates
        // display.
        String params = "created,routine_category.media,routine_category.title,routine_category.sub_title,routine_category.desc,routine_category.duration,schedule,status,progress";
        startJob(RoutineCategoryJob.builder(eventTag).categoryId(id).select(params).populate("routine_category", true).limit(0).build());
    }

    private void toggleActive() {
        if (profile == null) {
            return;
        }
        // Sends the inverted active flag; the button only changes once onEditRoutinesJobEvent
        // receives the updated profile, not on click.
        startJob(RoutineProfileEditJob.builder(eventTag).active(!profile.isActive()).id(profile.id).build());
    }

    @Override
    public String getTitleText() {
        // Falls back to the generic routine title when there is no profile, no category or an
        // empty category title.
        if (profile != null && profile.getCategory() != null && !StringUtils2.isEmpty(profile.getCategory().title)) {
            return profile.getCategory().title;
        }
        return getString(R.string.field_training_routine);
    }

    @Override
    public String getScreenName() {
        return "Routine Category Detail";
    }

    @Override
    protected void setupAdView() {
        super.setupAdView();
        if (getAdHelper().isEnabled()) {
            getAdHelper().attach(this, binding.progress);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Only request code 251 is handled here; every code is still passed to super first.
        if (requestCode == 251) {
            // Needs RESULT_OK and the done-flag extra, and the routine id must be non-empty before
            // the adapter is updated.
            if (resultCode == Activity.RESULT_OK && data != null && data.hasExtra("EXTRA_ROUTINE_IS_DONE")) {
                String routine = data.getStringExtra("EXTRA_ROUTINE");
                if (!StringUtils2.isEmpty(routine)) {
                    boolean done = data.getBooleanExtra("EXTRA_ROUTINE_IS_DONE", false);
                    ((RoutinesPostAdapter) postsPager.adapter).setDone(routine, done);
                    // reload the progress once a schedule is done
                    if (done) {
                        // Requests a single profile (page 1, limit 1) with only progress and
                        // schedule done flags; the profiles handler copies just its progress.
                        startJob(RoutineProfilesJob.builder(eventTag).id(profile.id).select("progress,schedule.is_done").page(1).limit(1).build());
                    }
                }
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutinesJobEvent(RoutinesJob.Event event) {
        // The spinner is hidden before the failure check, so the one shown by onProfileSelected
        // also clears on errors.
        binding.loading.setVisibility(View.GONE);
        if (event.hasFailed(this, eventTag)) {
            return;
        }

        // A null or empty list clears the posts; otherwise the items are replaced and bound to the
        // current profile.
        if (StringUtils2.isNullOrEmpty(event.data)) {
            postsAdapter.clear();
        } else {
            postsAdapter.setItems(profile, event.data, true);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEditRoutinesJobEvent(RoutineProfileEditJob.Event event) {
        if (event.hasFailed(this, eventTag)) {
            return;
        }
        if (event.data != null) {
            profile = event.data;
            // categoriesAdapter stays null until the first category result has been handled.
            if (categoriesAdapter != null) {
                categoriesAdapter.updateProfile(event.data);
            }
            updateActiveButton();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutineProfilesJobEvent(RoutineProfilesJob.Event event) {
        if (event.hasFailed(this, eventTag) || StringUtils2.isNullOrEmpty(event.data)) {
            return;
        }
        // Only the first returned profile is read, matching the limit(1) request; its progress is
        // copied onto the shown profile so the other fields are kept.
        RoutineProfile d = event.data.get(0);
        profile.progress = d.progress;
        updateProgressViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetRoutineCatDetailJobEvent(RoutineCategoryJob.Event event) {
        binding.loading.setVisibility(View.GONE);
        if (event.hasFailed(this, eventTag)) {
            return;
        }

        // A missing result or an empty profile list closes the screen.
        if (event.data == null || StringUtils2.isNullOrEmpty(event.data.profiles)) {
            finish();
            return;
        }

        int pos = 0;

        // On the target path, the first profile whose routine_category equals targetId becomes the
        // shown profile, and its list index is passed on for selection and scrolling.
        if (targetId != null) {
            for (int i = 0; i < event.data.profiles.size(); i++) {
                RoutineProfile r = event.data.profiles.get(i);
                if (r.routine_category.equals(targetId)) {
                    setupCategories(event.data, r, i);
                    updateViews();
                    break;
                }
            }

            targetId = null;
        }

        // Takes the first profile when none is set, otherwise the one whose id equals the current
        // profile's; for profiles [A, B, C] with B shown, i is 1 and setupCategories gets B and 1.
        for (int i = pos; i < event.data.profiles.size(); i++) {
            RoutineProfile r = event.data.profiles.get(i);
            if (profile == null || StringUtils.equalsNullable(r.id, profile.id)) {
                setupCategories(event.data, r, i);
                break;
            }
        }

        // Runs after the matching loops so the button, progress and header reflect the chosen
        // profile.
        updateActiveButton();
        updateProgressViews();
        loadHeaderImage();

        // The posts list is rebuilt from this result's schedules, and a click on a post opens its
        // detail screen.
        postsAdapter = new RoutinesPostAdapter(this, profile, event.data.schedules);
        postsPager = new EndlessScroller<>(binding.postsList, postsAdapter);
        postsPager.setOnItemClickListener((post, position, v, vh) -> onScheduleSelected(post, position, v, vh));
    }

    /**
     * Makes rp the shown profile and its category current, then rebuilds the horizontal profile
     * list with pos as the selected index.
     */
    private void setupCategories(RoutineCategoryJob.RoutineCategoryResult result, RoutineProfile rp, int pos) {
        profile = rp;
        category = rp.getCategory();
        categoriesAdapter = new RoutinesCategoryAdapter(result.profiles, pos);
        categoriesPager = new EndlessScroller<>(binding.categoriesList, categoriesAdapter, false, false);
        categoriesPager.setOnItemClickListener((profile, position, v, vh) -> onProfileSelected(profile, position, v, vh));

        // Scrolls one item before the selection so the previous entry stays visible; pos 3 scrolls
        // to index 2, and pos 0 needs no scroll.
        if (pos > 0) {
            binding.categoriesList.scrollToPosition(pos - 1);
        }
    }

    @Override
    protected ActivityRoutineCategoryDetailBinding inflateBinding(LayoutInflater inflater) {
        // Assigns binding and toolbar for the base class; a button click reaches toggleActive
        // through onToggleClick.
        binding = ActivityRoutineCategoryDetailBinding.inflate(inflater);
        toolbar = binding.toolbar;
        binding.btnActivate.setOnClickListener(v -> {
            onToggleClick(v);
        });
        return binding;
    }

    private void onToggleClick(final View v) {
        toggleActive();
    }

    private void onProfileSelected(RoutineProfile profile, int position, View v, RecyclerView.ViewHolder vh) {
        // Reselecting the shown profile does nothing; another one updates the header views at once
        // and shows the spinner until onGetRoutinesJobEvent loads that category's posts.
        if (this.profile.id.equals(profile.id)) {
            return;
        }
        this.profile = profile;
        updateViews();
        binding.loading.setVisibility(View.VISIBLE);
        startJob(RoutinesJob.builder(eventTag).id(this.profile.getCategory().id).build());
    }

    private void onScheduleSelected(RoutineSchedule post, int position, View v, RecyclerView.ViewHolder vh) {
        RoutinePostDetailActivity.start(this, post);
    }

    private void updateViews() {
        if (profile != null) {
            category = profile.getCategory();
        }

        updateActiveButton();
        updateProgressViews();

        // Without a category the title, subtitle and description are hidden; with one, the
        // description is hidden only when empty.
        if (category == null) {
            binding.description.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
            binding.subtitle.setVisibility(View.GONE);
        } else {
            if (StringUtils2.isEmpty(category.desc)) {
                binding.description.setVisibility(View.GONE);
            } else {
                binding.description.setVisibility(View.VISIBLE);
                binding.description.setText(category.desc);
            }
            binding.title.setVisibility(View.VISIBLE);
            binding.subtitle.setVisibility(View.VISIBLE);
            binding.title.setText(category.title);
            binding.subtitle.setText(category.sub_title);
        }

        if (profile == null || profile.created == null) {
            binding.memberSince.setVisibility(View.GONE);
        } else {
            // Localized prefix followed by the formatted creation date in bold, rendered from
            // HTML.
            binding.memberSince.setText(Html.fromHtml(getString(R.string.fmt_member_since) + " <b>" + PeriodUtils.formatDate(profile.created) + "</b>"));
            binding.memberSince.setVisibility(View.VISIBLE);
        }

        loadHeaderImage();
    }

    private void updateActiveButton() {
        // An active profile gets the deactivate label with the warning tint; an inactive one or no
        // profile gets the activate label in light gray.
        if (profile != null && profile.isActive()) {
            binding.btnActivate.setText(R.string.deactivate_training);
            binding.btnActivate.setBackgroundTintList(ContextCompat.getColorStateList(this, R.color.warning_color));
        } else {
            binding.btnActivate.setText(R.string.activate_training);
            binding.btnActivate.setBackgroundTintList(ColorStateList.valueOf(Color.LTGRAY));
        }
    }

    private void updateProgressViews() {
        if (category == null || profile == null) {
            binding.duration.setVisibility(View.GONE);
            binding.progressText.setVisibility(View.GONE);
            binding.progress.setVisibility(View.GONE);
        } else {
            // Duration 6 gives "6 " plus the plural for 6; progress 42.37 shows "42.4%" and sets
            // the bar to 42, since the cast truncates.
            binding.duration.setText(String.format(Locale.ROOT, "%d %s", category.duration, getResources().getQuantityString(R.plurals.weeks_plural, category.duration)));
            binding.progressText.setText(String.format(Locale.ROOT, "%.1f%%", profile.progress));
            binding.progress.setProgress((int) profile.progress);
        }
    }

    protected void loadHeaderImage() {
        // The bundled drawable is the fallback for a missing category or an empty header URL.
        if (category == null) {
            binding.headerImage.setImageResource(R.drawable.display_cross_wo);
            return;
        }

        String headerUrl = category.getHeaderUrl();

        if (StringUtils2.isEmpty(headerUrl)) {
            binding.headerImage.setImageResource(R.drawable.display_cross_wo);
            return;
        }

        // Glide loads into a custom target whose failure and clear callbacks are empty, so on
        // failure the image view is left as it was.
        Glide.with(this)
                .load(headerUrl)
                .downsample(com.bumptech.glide.load.resource.bitmap.DownsampleStrategy.CENTER_OUTSIDE)
                .into(new com.bumptech.glide.request.target.CustomViewTarget<ImageView, Drawable>(binding.headerImage) {
                    @Override
                    public void onLoadFailed(Drawable drawable) {
                    }

                    @Override
                    protected void onResourceCleared(Drawable drawable) {
                    }

                    @Override
                    public void onResourceReady(Drawable drawable, com.bumptech.glide.request.transition.Transition<? super Drawable> transition) {
                        // overlay a gradient on top of the loaded header
                        Drawable[] layers = new Drawable[2];
                        // The loaded image is the bottom layer and the gradient color resource is
                        // drawn over it.
                        layers[0] = drawable;
                        layers[1] = ContextCompat.getDrawable(RoutineCategoryDetailActivity.this, R.color.gradient40t);
                        LayerDrawable layerDrawable = new LayerDrawable(layers);

                        RoutineCategoryDetailActivity.this.binding.headerImage.setImageDrawable(layerDrawable);
                    }
                });
    }

    /**
     * A null profile adds no extra, so onCreate takes the no-extras path; the activity is started
     * for result with request code 250.
     */
    public static void start(Fragment context, RoutineProfile pr) {
        Intent i = new Intent(context.getContext(), RoutineCategoryDetailActivity.class);
        if (pr != null) {
            i.putExtra("EXTRA_ROUTINE_PROFILE", ParcelableWrapper.wrap(pr));
        }
        context.startActivityForResult(i, 250);
    }

}
