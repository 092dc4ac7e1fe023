/*
 * Manages two profile photo slots, one held in beforePhotoUrl and one in afterPhotoUrl, each with
 * a thumbnail, a pick label and a clear button. Picking an image shows it locally, marks the slot
 * filled, locks its controls behind a progress overlay and starts ImageUploadService2. Clearing
 * runs a BodyMeasurementJob after a confirm dialog. Results come back over the event bus:
 * onOnImageUploadEvent hides spinners or rolls both slots back on failure, and
 * onBodyMeasurementsEvent unlocks one slot and rereads its URL from the session profile.
 * updatePhotoViews is the one place that turns the two URL fields into visible state.
 */
package de.lorletec.ui.profile.edit.training;

import app.brand.BrandThemeController;
import app.contracts.SessionState;
import app.util2.MapUtils;
import app.util2.StringUtils2;
import app.contracts.ImageLoader;

import dialogs.AlertDialogBuilder;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;

import de.lorletec.R;
import de.lorletec.core.jobs.profile.BodyMeasurementJob;
import de.lorletec.core.service.ImageUploadService2;
import de.lorletec.core.settings.AppSettings;
import de.lorletec.databinding.FragmentTrainingBeforeAfterBinding;
import de.lorletec.model.common.Image;
import de.lorletec.ui.base.BaseBindingFragment;
import de.lorletec.ui.base.BaseImageUploadDialogFragment;

import org.greenrobot.eventbus.Subscribe;
import events.BodyMeasurementEvent;
import kotlin.Unit;
import posts.PostType;
import tracking.ProfileTracker;
import de.lorletec.core.image.ImageUploadEvent;

import org.greenrobot.eventbus.ThreadMode;

public class BeforeAfterPhotosFragment extends BaseBindingFragment<FragmentTrainingBeforeAfterBinding> {

    /**
     * Current URL per slot; null or empty means the slot is drawn as empty. Seeded from the
     * session profile in onViewCreated and overwritten locally while an upload is pending.
     */
    private String beforePhotoUrl;
    private String afterPhotoUrl;

    /**
     * Injected by BeforeAfterPhotosFieldInjector. uploadConfiguration goes to the upload dialog,
     * settings supplies the profile id, and session supplies the stored photo URLs.
     */
    BrandThemeController uploadConfiguration;
    AppSettings settings;
    SessionState session;

    /**
     * Background for an empty slot, resolved once in onCreate.
     */
    private int placeholderColor;
    /**
     * Profile id from settings, sent with both uploads and both clear jobs.
     */
    private String userId;
    private FragmentTrainingBeforeAfterBinding viewBinding;

    @Override
    public String getTitle() {
        return "Before and after photos";
    }

    /**
     * Derives the widgets of both slots from the two URL fields alone, so it must run after either
     * field changes. With a non-empty beforePhotoUrl, afterLabel reads update, nextButton (the
     * before clear control) shows, afterThumb hides and beforeThumb loses its background.
     * Otherwise beforeThumb is blanked to placeholderColor and the label gets the other string.
     * The second block does the same for afterPhotoUrl using beforeLabel, backButton, afterImage
     * and beforeImage.
     */
    private void updatePhotoViews() {
        // set images
        if (!StringUtils2.isEmpty(beforePhotoUrl)) {
            viewBinding.afterLabel.setText(R.string.update);
            viewBinding.nextButton.setVisibility(View.VISIBLE);
            viewBinding.afterThumb.setVisibility(View.GONE);
            viewBinding.beforeThumb.setBackground(null);
        } else {
            // The drawable is removed first because an image set earlier by Glide or ImageLoader
            // would otherwise stay drawn over the placeholder background.
            viewBinding.beforeThumb.setImageDrawable(null);
            viewBinding.beforeThumb.setBackgroundColor(placeholderColor);
            viewBinding.afterLabel.setText(2131953967);
            viewBinding.nextButton.setVisibility(View.GONE);
            viewBinding.afterThumb.setVisibility(View.VISIBLE);
        }

        if (!StringUtils2.isEmpty(afterPhotoUrl)) {
            viewBinding.beforeLabel.setText(R.string.update);
            viewBinding.backButton.setVisibility(View.VISIBLE);
            viewBinding.afterImage.setVisibility(View.GONE);
            viewBinding.beforeImage.setBackground(null);
        } else {
            viewBinding.beforeImage.setImageDrawable(null);
            viewBinding.beforeImage.setBackgroundColor(placeholderColor);
            viewBinding.beforeLabel.setText(2131953967);
            viewBinding.backButton.setVisibility(View.GONE);
            viewBinding.afterImage.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void inflateBinding(LayoutInflater inflater, ViewGroup container) {
        // Keeps its own typed reference and also fills the base class's binding field.
        viewBinding = FragmentTrainingBeforeAfterBinding.inflate(inflater, container, false);
        binding = viewBinding;
        // set up photo view click listeners
        viewBinding.afterLabel.setOnClickListener(this::onBeforePhotoClick);
        viewBinding.beforeLabel.setOnClickListener(this::onAfterPhotoClick);

        // set up clear photo click listeners
        viewBinding.nextButton.setOnClickListener(this::onClearBeforeClick);
        viewBinding.backButton.setOnClickListener(this::onClearAfterClick);
    }

    // on click listeners
    private void onBeforePhotoClick(View v) {
        requestBeforePhotoPicker();
    }

    private void onAfterPhotoClick(View v) {
        requestAfterPhotoPicker();
    }

    private void onClearBeforeClick(View v) {
        confirmClearBefore();
    }

    private void onClearAfterClick(View v) {
        confirmClearAfter();
    }

    // confirm clear dialogs
    private void confirmClearBefore() {
        // Only the positive button runs clearBeforePhoto; cancel has no callback and changes
        // nothing.
        new AlertDialogBuilder(this).setMessageRes(R.string.photo_title_delete_photo)
                .setPositive(R.string.confirm, this::clearBeforePhoto)
                .setNegative(R.string.cancel, null)
                .show();
    }

    private void confirmClearAfter() {
        new AlertDialogBuilder(this).setMessageRes(R.string.photo_title_delete_photo)
                .setPositive(R.string.confirm, this::clearAfterPhoto)
                .setNegative(R.string.cancel, null)
                .show();
    }

    //confirm update dialogs
    private void requestBeforePhotoPicker() {
        // Checks the stored profile URL, not beforePhotoUrl. A slot that was filled only locally
        // opens the picker directly, and a stored photo needs a replace confirmation first.
        if (StringUtils2.isEmpty(session.getProfile().getBeforePhotoUrl())) {
            showBeforePhotoPicker();
        } else {
            new AlertDialogBuilder(this).setMessageRes(R.string.photo_title_update_photo)
                    .setPositive(R.string.confirm, this::confirmBeforePhotoPicker)
                    .setNegative(R.string.cancel, null)
                    .show();
        }
    }

    private void requestAfterPhotoPicker() {
        // Same rule as the before slot, using the profile's after URL.
        if (StringUtils2.isEmpty(session.getProfile().getAfterPhotoUrl())) {
            showAfterPhotoPicker();
        } else {
            new AlertDialogBuilder(this).setMessageRes(R.string.photo_title_update_photo)
                    .setPositive(R.string.confirm, this::confirmAfterPhotoPicker)
                    .setNegative(R.string.cancel, null)
                    .show();
        }
    }

    // clear photos
    private Unit clearBeforePhoto() {
        // Returns Unit so it fits the dialog's positive-button callback; the value returned is
        // null.
        ProfileTracker.track(this, "Clear photo before");

        // Locks the before slot: shows its spinner and overlay and disables its pick label and
        // clear button. They are unlocked again by onBodyMeasurementsEvent type 5 or 7, or by a
        // failed upload event for this requestId.
        viewBinding.afterProgress.setVisibility(View.VISIBLE);
        viewBinding.rightLayout.setVisibility(View.VISIBLE);
        viewBinding.afterLabel.setClickable(false);
        viewBinding.nextButton.setClickable(false);

        // Mode 7 is what this fragment sends to clear the before slot, and onBodyMeasurementsEvent
        // handles event type 7 in the before-photo branch. The false flag goes to the base class's
        // executeWithOptionalProgress.
        executeWithOptionalProgress(BodyMeasurementJob.newParams(requestId)
                .setMode(7)
                .setUserId(userId).build(), false);
        return null;
    }

    private Unit clearAfterPhoto() {
        ProfileTracker.track(this, "Clear photo after");

        viewBinding.beforeProgress.setVisibility(View.VISIBLE);
        viewBinding.leftLayout.setVisibility(View.VISIBLE);
        viewBinding.beforeLabel.setClickable(false);
        viewBinding.backButton.setClickable(false);

        // Mode 6 for the after slot; event type 6 is handled in the after-photo branch.
        executeWithOptionalProgress(BodyMeasurementJob.newParams(requestId)
                .setMode(6)
                .setUserId(userId).build(), false);
        return null;
    }

    // update photos
    private Unit confirmBeforePhotoPicker() {
        // Reached only after the user confirms replacing a stored photo.
        showBeforePhotoPicker();
        return null;
    }

    private Unit confirmAfterPhotoPicker() {
        showAfterPhotoPicker();
        return null;
    }

    private void showBeforePhotoPicker() {
        // Opens the upload dialog in the child fragment manager with requestId and the injected
        // uploadConfiguration; the listener runs once an image is chosen.
        BaseImageUploadDialogFragment.create(getChildFragmentManager(), requestId)
                .type(PostType.NO_ACTION_NO_TITLES)
                .configuration(uploadConfiguration)
                .listener(new BaseImageUploadDialogFragment.ImageUploadListener() {
                    @Override
                    public boolean onImageSelected(Image image) {
                        // An empty selection returns true like a real one but leaves the slot and
                        // its controls untouched.
                        if (image.isEmpty()) {
                            return true;
                        }

                        ProfileTracker.track(BeforeAfterPhotosFragment.this, "Upload photo before");
                        // Shows the chosen image in beforeThumb right away, before the upload
                        // finishes.
                        ImageLoader.load(getContext(), viewBinding.beforeThumb, image);
                        viewBinding.afterProgress.setVisibility(View.VISIBLE);
                        viewBinding.rightLayout.setVisibility(View.VISIBLE);
                        viewBinding.afterLabel.setClickable(false);
                        viewBinding.nextButton.setClickable(false);

                        // Any non-empty value makes updatePhotoViews treat the before slot as
                        // filled while the upload runs. The field is later replaced from the
                        // session profile by onBodyMeasurementsEvent or by a failed upload event.
                        beforePhotoUrl = "123";
                        updatePhotoViews();

                        // Keyed by requestId, which onOnImageUploadEvent checks with
                        // matchesRequest to pick out this fragment's uploads.
                        ImageUploadService2.forRequest(requestId)
                                .image(image)
                                .id(userId)
                                .type(PostType.UPDATE_PHOTO_BEFORE)
                                .start(getContext());
                        return true;
                    }
                }).show();
    }

    /**
     * Mirror of showBeforePhotoPicker for the after slot: beforeImage, beforeProgress, leftLayout,
     * beforeLabel and backButton, with PostType.UPDATE_PHOTO_AFTER.
     */
    private void showAfterPhotoPicker() {
        BaseImageUploadDialogFragment.create(getChildFragmentManager(), requestId)
                .type(PostType.NO_ACTION_NO_TITLES)
                .configuration(uploadConfiguration)
                .listener(new BaseImageUploadDialogFragment.ImageUploadListener() {
                    @Override
                    public boolean onImageSelected(Image image) {
                        if (image.isEmpty()) {
                            return true;
                        }

                        ProfileTracker.track(BeforeAfterPhotosFragment.this, "Upload photo after");
                        ImageLoader.load(getContext(), viewBinding.beforeImage, image);
                        viewBinding.beforeProgress.setVisibility(View.VISIBLE);
                        viewBinding.leftLayout.setVisibility(View.VISIBLE);
                        viewBinding.beforeLabel.setClickable(false);
                        viewBinding.backButton.setClickable(false);

                        afterPhotoUrl = "123";
                        updatePhotoViews();

                        ImageUploadService2.forRequest(requestId)
                                .image(image)
                                .id(userId)
                                .type(PostType.UPDATE_PHOTO_AFTER)
                                .start(getContext());
                        return true;
                    }
                }).show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // settings must already be injected here. onCreate runs before onViewCreated, so userId is
        // set before any click handler can send a job.
        userId = settings.getProfileId();
        placeholderColor = ContextCompat.getColor(getContext(), R.color.photo_placeholder_gray);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // set progress bar colors
        int tint = ContextCompat.getColor(getContext(), R.color.pump_colorPrimary);
        // Both spinners get the primary colour, since either slot can show its own progress.
        MapUtils.setTint(viewBinding.beforeProgress, tint);
        MapUtils.setTint(viewBinding.afterProgress, tint);

        // Reloads both slots from the session profile each time the view is created, discarding
        // any local value left from an earlier view.
        beforePhotoUrl = session.getProfile().getBeforePhotoUrl();
        afterPhotoUrl = session.getProfile().getAfterPhotoUrl();

        // load image thumbs
        if (!StringUtils2.isEmpty(beforePhotoUrl)) {
            // Only stored URLs are fetched with Glide; an empty slot keeps no image and gets the
            // placeholder from updatePhotoViews.
            Glide.with(this)
                    .load(beforePhotoUrl)
                    .into(viewBinding.beforeThumb);
        }

        if (!StringUtils2.isEmpty(afterPhotoUrl)) {
            Glide.with(this)
                    .load(afterPhotoUrl)
                    .into(viewBinding.beforeImage);
        }

        updatePhotoViews();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onOnImageUploadEvent(ImageUploadEvent event) {
        // On success this only hides the spinners. Overlays and disabled controls are restored in
        // onBodyMeasurementsEvent. On failure both slots are restored from the session profile.
        if (event.matchesRequest(getContext(), requestId) && event.isSuccessful(getContext())) {
            viewBinding.afterProgress.setVisibility(View.GONE);
            viewBinding.beforeProgress.setVisibility(View.GONE);
        } else if (event.matchesRequest(getContext(), requestId)) {
            viewBinding.afterProgress.setVisibility(View.GONE);
            viewBinding.beforeProgress.setVisibility(View.GONE);
            viewBinding.rightLayout.setVisibility(View.GONE);
            viewBinding.leftLayout.setVisibility(View.GONE);
            viewBinding.afterLabel.setClickable(true);
            viewBinding.nextButton.setClickable(true);
            viewBinding.beforeLabel.setClickable(true);
            viewBinding.backButton.setClickable(true);

            // The event does not say which slot failed, so both slots are reread from the profile
            // and redrawn.
            beforePhotoUrl = session.getProfile().getBeforePhotoUrl();
            afterPhotoUrl = session.getProfile().getAfterPhotoUrl();
            updatePhotoViews();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    @SuppressWarnings("unused")
    public void onBodyMeasurementsEvent(BodyMeasurementEvent event) {
        // Stops whenever the base class's onResultForRequest returns true for this event and
        // requestId.
        if (onResultForRequest(event, requestId)) return;

        // Types 5 and 7 unlock the before slot; 4 and 6 unlock the after slot. Each case rereads
        // only its own slot's URL, so a pending change in the other slot keeps its local state.
        // For example, clearBeforePhoto sends mode 7: on type 7 the before overlay hides, its
        // controls re-enable, and if the profile holds no before URL the slot shows the
        // placeholder. Other types only redraw from the current fields and leave overlays and
        // disabled controls as they are.
        switch (event.eventType) {
            // before photo
            case 5:
            case 7:
                viewBinding.afterProgress.setVisibility(View.GONE);
                viewBinding.rightLayout.setVisibility(View.GONE);
                viewBinding.afterLabel.setClickable(true);
                viewBinding.nextButton.setClickable(true);

                beforePhotoUrl = session.getProfile().getBeforePhotoUrl();
                updatePhotoViews();
                break;
            // after photo
            case 4:
            case 6:
                viewBinding.beforeProgress.setVisibility(View.GONE);
                viewBinding.leftLayout.setVisibility(View.GONE);
                viewBinding.beforeLabel.setClickable(true);
                viewBinding.backButton.setClickable(true);

                afterPhotoUrl = session.getProfile().getAfterPhotoUrl();
                updatePhotoViews();
                break;
            // fallback
            default:
                updatePhotoViews();
        }
    }
}
