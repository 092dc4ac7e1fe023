/*
 * Drives a profile screen on top of BaseProfileView. It binds the header views (rating, pro badge,
 * gym block, fitpoint count), colours them from the brand theme and builds the ordered list of tab
 * modes. loadData hands loading to a lazily created ProfileContentPresenter, and onFeedLoaded and
 * onLoadMore then rebuild the modes. Choosing MODE_MY_FEED creates a ProfileHeaderFeed, which
 * handleBack, onWorkoutUpdated, onActivityResult and onTabLeave later route to. applyTheme must
 * run before updateFitpoint for the count to get the accent colour, and no fitpoint view shows
 * until markLoaded has run.
 */
package profile.tabs;

import app.brand.BrandThemeController;
import app.streams.ProfileFeed;
import app.streams.ProfileHeaderFeed;
import app.streams.ProfileMode;
import app.streams.ProfileModesAdapter;

import app.search.PopupItem;

import app.profile2.ProfileActionListener;
import app.profile2.ProfileHolder;

import app.util2.LayoutUtils;
import app.util2.MapUtils;
import app.util2.StringUtils;
import app.util2.StringUtils2;
import app.util2.TextUtils2;
import app.util2.UiUtils;

import app.eventbus.BooleanFlags;

import de.lorletec.AppFlags;
import de.lorletec.R;
import de.lorletec.ui.profile.BaseProfileView;
import de.lorletec.ui.profile.ProfileContentPresenter;
import de.lorletec.ui.profile.ProfilePage;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.google.android.material.button.MaterialButton;

import de.lorletec.common.text.SizeAwareTextView;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.Hours;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.view.ratingbar.BaseRatingBar;

import java.util.ArrayList;

import resources.ColorResources;

public class ProfileTabsFragment extends BaseProfileView implements ProfileTabsView {
    private AppCompatImageView proBadge;
    private TextView ratingCountView;
    private SizeAwareTextView fitpointLabel;
    private TextView fitpointText;
    protected ProfileContentPresenter contentPresenter;
    private TextView titleView;
    private ImageView profileImage;
    private View overlayView;
    private View fitpointContainer;
    private BaseRatingBar ratingBar;
    /**
     * Header feed for MODE_MY_FEED. setMode replaces it, and onTabLeave destroys and nulls it when
     * the tab is left, so every use checks for null.
     */
    private ProfileHeaderFeed feedController;
    /**
     * Set in applyTheme, from the theme or from a fixed colour resource, and reused by
     * updateFitpoint; it stays 0 until applyTheme runs.
     */
    private int accentColor;
    /**
     * Set only by markLoaded and never cleared here; while it is false, updateFitpoint hides the
     * fitpoint views and skips showProfileHeader.
     */
    private boolean loaded;

    public ProfileTabsFragment(Activity act, BrandThemeController theme, FragmentManager fm,
                               UserProfile profile, boolean ownEventProfile, String profileId,
                               ViewGroup rootView,
                               ViewPager mViewPager, ProfilePage.Type type, ProfileActionListener listener,
                               ProfileHolder.ItemListener itemListener,
                               ArrayList<View> inflatedItems) {
        super(act, theme, fm, profile, ownEventProfile, profileId, rootView,
                mViewPager, type, listener, itemListener, inflatedItems);
    }

    // region fitpoint

    private void refreshGym() {
        // Acts only on the user's own profile, and only when a listener was supplied; both header
        // click handlers end here.
        if (actionListener != null && isOwnProfile) {
            actionListener.onOpenProfile();
        }
    }

    private void showProfileHeader() {
        // Called only from updateFitpoint after data has loaded, so the overlay appears with the
        // first loaded fitpoint update.
        overlayView.setVisibility(View.VISIBLE);
    }
    // endregion


    // region Tabs

    private void rebuildModes(final ArrayList<PopupItem> sources, boolean hasAppointments) {
        // Null sources marks the call from onLoadMore, which rebuilds against the existing
        // adapter; onFeedLoaded passes the loaded list instead.
        final boolean freshLoad = sources == null;
        // without sources there is nothing to rebuild until the adapter exists
        if (freshLoad && modesAdapter == null) return;

        // Cleared first so that updateTabs below runs only if tabsChanged is set again during this
        // rebuild.
        tabsChanged = false;

        // check for content
        final boolean hasCourses = userProfile.isPro;
        // Services need the pro flag plus a loaded profile whose services are non-null; a missing
        // profile counts as having no services.
        final boolean hasServices;
        if (hasCourses && profile != null && profile.getServices() != null) {
            hasServices = true;
        } else {
            hasServices = false;
        }

        // create array for all modes
        this.modes = new ArrayList<>();
        addMode(ProfileMode.MODE_PROFILE, true);
        addMode(ProfileMode.MODE_PRO_INFO, hasCourses);
        addMode(ProfileMode.MODE_FEED, true);
        addMode(ProfileMode.MODE_SAVED, isOwnProfile);
        addMode(ProfileMode.MODE_NUTRITION, true);
        addMode(ProfileMode.MODE_WORKOUT, true);
        addMode(ProfileMode.MODE_COURSES, hasCourses);
        addMode(ProfileMode.MODE_SERVICES, hasServices);
        addMode(ProfileMode.MODE_APPOINTMENTS, hasAppointments);
        addMode(ProfileMode.MODE_RATINGS, hasCourses);

        // add the popup entries for the enabled modes
        addPopupItem(ProfileMode.MODE_PROFILE, true, sources, 2131953391);
        addPopupItem(ProfileMode.MODE_PRO_INFO, hasCourses, sources, 2131952675);
        addPopupItem(ProfileMode.MODE_FEED, true, sources, 2131953356);
        addPopupItem(ProfileMode.MODE_SAVED, isOwnProfile, sources, 2131953521);
        addPopupItem(ProfileMode.MODE_NUTRITION, true, sources, 2131953181);
        addPopupItem(ProfileMode.MODE_WORKOUT, true, sources, 2131954089);
        addPopupItem(ProfileMode.MODE_COURSES, hasCourses, sources, 2131952124);
        addPopupItem(ProfileMode.MODE_SERVICES, hasServices, sources, 2131953597);
        addPopupItem(ProfileMode.MODE_APPOINTMENTS, hasAppointments, sources, 2131951773);
        addPopupItem(ProfileMode.MODE_RATINGS, hasCourses, sources, 2131953428);

        // Only the null-sources path pushes the rebuilt modes into the adapter here, and it calls
        // updateTabs only if tabsChanged is now true.
        if (freshLoad) {
            applyModes();
            if (tabsChanged) {
                modesAdapter.updateTabs();
            }
        }
    }

    private void addMode(ProfileMode mode, boolean addMode) {
        if (addMode) {
            modes.add(mode);
        }
    }
    // endregion

    // region UI
    @Override
    protected void applyLayoutSpacing() {
        super.applyLayoutSpacing();

        if (!isOwnProfile) {
            // hide the title on other users' profiles
            titleView.setVisibility(View.GONE);
        }

        // The base padding is 2dp converted to pixels, and the fifth spacing argument is six times
        // that.
        final int padding = UiUtils.dpToPx(context, 2);
        LayoutUtils.applySpacing(contentView, padding, padding, padding, padding, padding * 6, 0.3F);
    }

    @Override
    protected void applyTheme() {
        // With theming on, the theme supplies the accent colour and the tint for the action
        // button's text and stroke; otherwise a fixed colour resource supplies the accent.
        if (theme.isThemeEnabled()) {
            MapUtils.applyThemeColors(theme.getPrimaryAccentColor(),
                    theme.getButtonTextColor());

            theme.tintViews(context, profileImage,
                    headerIcon, fitpointContainer);

            accentColor = theme.getPrimaryAccentColor();

            ColorStateList tint = theme.getPrimaryTint();
            actionButton.setTextColor(tint);
            ((MaterialButton) actionButton).setStrokeColor(tint);
        } else {
            accentColor = ContextCompat.getColor(context, 2131100670);
        }

        // Runs after both theme branches, so the badge and the rating bar always take the
        // accentColor just chosen.
        Drawable[] drawables = {
                MapUtils.tintedDrawable(2131231151, context, accentColor),
                ColorResources.getDrawable(context, 2131231104)
        };
        // pro badge: an accent-tinted layer below a fixed one
        LayerDrawable drawable = new LayerDrawable(drawables);
        proBadge.setImageDrawable(drawable);
        ratingBar.setTint(accentColor);
    }

    @Override
    protected void bindContent() {
        // Without a user profile nothing is bound; otherwise the gym block, the fitpoint count and
        // the pro badge are refreshed in that order.
        if (userProfile == null) {
            return;
        }
        updateHeaderImage();
        updateFitpoint();
        updateProBadge();
    }

    @Override
    protected void updateRating() {
        // INVISIBLE rather than GONE keeps the bar's space in the layout for non-pro users.
        if (!userProfile.isPro) {
            ratingBar.setVisibility(View.INVISIBLE);
            return;
        }
        ratingBar.setVisibility(View.VISIBLE);
        ratingBar.setRating(userProfile.details.rating);
    }

    @Override
    public void onDataBound() {
        super.onDataBound();
        ratingCountView.setText(String.valueOf(userProfile.ratingCount));
    }

    @Override
    public void onRefresh() {
        // Reloads without forcing a cloud load, but shows the loading state.
        loadData(false, true);
    }

    @Override
    public void onLoadMore(boolean isRefreshing) {
        // isRefreshing is not used; the modes are rebuilt against the existing adapter with the
        // same appointment rule as onFeedLoaded.
        rebuildModes(null, isOwnProfile && settings.getConfig().enableAppointment());
    }

    @Override
    protected void bindViews(View rootview) {
        super.bindViews(rootview);
        titleView = rootview.findViewById(R.id.actionTitle);
        fitpointContainer = rootview.findViewById(R.id.vgFitpoint);
        fitpointText = rootview.findViewById(R.id.vtFitpoint);
        profileImage = rootview.findViewById(R.id.ivProfileHead);
        ratingBar = rootview.findViewById(R.id.rbRating);
        proBadge = rootview.findViewById(R.id.proBadge);
        overlayView = rootview.findViewById(R.id.overlay);

        ratingCountView = rootview.findViewById(R.id.vtRatingCount);
        fitpointLabel = rootview.findViewById(R.id.vtFitpointLabel);
        // On other users' profiles the count and the label are hidden, and refreshGym would ignore
        // their clicks anyway.
        if (!isOwnProfile) {
            ratingCountView.setVisibility(View.GONE);
            fitpointLabel.setVisibility(View.GONE);
        }

        ratingCountView.setOnClickListener(this::onRatingCountClick);
        fitpointLabel.setOnClickListener(this::onFitpointClick);
    }

    private void onRatingCountClick(View view) {
        refreshGym();
    }

    private void onFitpointClick(View view) {
        refreshGym();
    }

    private void updateHeaderImage() {
        if (isGymHidden()) {
            gymContainer.setVisibility(View.GONE);
        } else if (!StringUtils2.isEmpty(userProfile.details.id)) {
            gymContainer.setVisibility(View.VISIBLE);
            // For other users the gym action view is hidden, and this method never makes it
            // visible again.
            if (!isOwnProfile) {
                gymActionView.setVisibility(View.GONE);
            }

            Glide.with(context).load(userProfile.details.logoUrl).into(gymLogo);
            gymName.setText(userProfile.details.name);
            gymAddress.setText(userProfile.details.address);

        }
    }

    private void updateProBadge() {
        if (profile == null) {
            return;
        }

        // not every pro profile is approved, only approved ones show the badge
        setProBadgeVisible(profile.is_approved_professional);
    }

    private boolean isGymHidden() {
        // Checks run in order and the first match decides. Example: with the team filter on, an
        // empty team id and a project id equal to the fixed team project string, the gym is shown;
        // any other project id hides it.
        if (!userProfile.show_gym_in_profile || StringUtils2.isEmpty(userProfile.details.id)) {
            // either the user hides the gym or has none assigned
            return true;
        }

        // Single-project builds show the gym only for one fixed project id and ignore the team
        // filter.
        if (AppFlags.isSingleProjectApp()) {
            return !StringUtils.isEqual(userProfile.details.getProjectId(), "prj::01f61104-4bde-431a-9c59-3a7e592cef22");
        }

        if (!BooleanFlags.teamProjectFilter) {
            return false;
        }

        if (!StringUtils2.isEmpty(userProfile.details.teamId)
                && StringUtils.isEqual(userProfile.details.teamId, "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41")) {
            return false;
        }

        return !StringUtils.isEqual(userProfile.details.getProjectId(), "prj::4506dabc-5080-4f38-aa86-ccb7f0486c41");
    }
    // endregion

    @Override
    protected void onFeedLoaded(ArrayList<PopupItem> sources) {
        // Appointments are offered only on the user's own profile, and only when the config
        // enables them.
        if (isOwnProfile) {
            boolean hasAppointments = settings.getConfig().enableAppointment();
            rebuildModes(sources, hasAppointments);
        } else {
            rebuildModes(sources, false);
        }
    }

    @Override
    protected void createAdapter(Context ctx,
                                 ArrayList<PopupItem> initialSource, ProfilePage.Type type,
                                 ProfileHolder.ItemListener itemListener,
                                 ArrayList<View> inflatedItems) {
        // Assigns modesAdapter; until this runs, rebuildModes with null sources returns at once.
        modesAdapter = new ProfileModesAdapter(ctx, initialSource, profileId, userProfile, isOwnProfile,
                profile, actionListener, type, itemListener, this, inflatedItems,
                adapterExtras, viewCache);
    }

    @Override
    protected void onDestroyViews() {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The header feed rebinds its session before the base class handles the result.
        if (feedController != null) {
            feedController.bindSession();
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void loadData(boolean forceOnCloud, boolean showLoading) {
        // The presenter is created once, with the user and gym ids; later calls only refresh its
        // gymId, so a changed gym is picked up while the user id stays.
        if (contentPresenter == null) {
            contentPresenter = new ProfileContentPresenter(
                    context, this, userProfile.id, userProfile.gymId);
        } else {
            contentPresenter.gymId = userProfile.gymId;
        }
        contentPresenter.loadContent(forceOnCloud, showLoading, 1);
    }

    @Override
    public void setMode(ProfileMode mode) {
        super.setMode(mode);
        if (mode == ProfileMode.MODE_MY_FEED) {
            if (feedController != null) {
                // Any earlier header feed is destroyed before it is replaced, so only one stays
                // alive.
                feedController.onDestroyView();
            }
            feedController = new ProfileHeaderFeed();
            feedController.mode = mode;
            // Settings, header and listeners are copied from the adapter's feed at index 0, which
            // must exist or a NullPointerException follows.
            ProfileFeed existing = modesAdapter.getFeed(0);
            feedController.userId = feedController.username = profileId;
            feedController.userProfile = userProfile;
            feedController.profile = profile;
            feedController.isOwnProfile = true;
            feedController.feedSettings = existing.feedSettings;
            feedController.profileHeader = existing.profileHeader;
            feedController.itemListener = existing.itemListener;
            feedController.modeSelectionListener = existing.modeSelectionListener;

            if (feedContainer.getVisibility() == View.GONE) {
                feedContainer.setVisibility(View.VISIBLE);
            }
            feedController.createView(context, feedContainer, viewCache);
        }
    }

    @Override
    public void updateHours(Hours hours) {
        modesAdapter.setHours(hours);
    }

    @Override
    public void updateFitpoint() {
        // Before markLoaded both fitpoint views stay hidden and the overlay is not shown.
        if (!loaded) {
            fitpointContainer.setVisibility(View.GONE);
            fitpointText.setVisibility(View.GONE);
            return;
        }

        // Shown when the user views their own profile with fitpoints enabled in config, or when
        // the viewed profile has fitpoints enabled.
        if ((isOwnProfile && settings.getConfig().enableFitpoint())
                || userProfile.fitpointEnabled) {
            fitpointContainer.setVisibility(View.VISIBLE);
            fitpointText.setVisibility(View.VISIBLE);

            // Builds two lines: the count in bold accent colour, then a fixed label. Example: 120
            // fitpoints gives a bold, accent-coloured 120 above the label.
            SpannableStringBuilder fitpointNumberStyled = TextUtils2.formatSpannable("%s\n%s",
                    TextUtils2.applySpans(userProfile.details.fitpoints + "",
                            new ForegroundColorSpan(accentColor),
                            new StyleSpan(Typeface.BOLD)),
                    context.getText(2131953532));

            fitpointText.setText(fitpointNumberStyled);
        } else {
            fitpointContainer.setVisibility(View.GONE);
            fitpointText.setVisibility(View.GONE);
        }

        // Reached from both visibility branches, so every loaded update shows the overlay.
        showProfileHeader();
    }


    @Override
    public int indexOfMode(ProfileMode mode) {
        return modesAdapter.indexOf(mode);
    }

    @Override
    public void updateCounters() {
        super.updateCounters();
        ratingCountView.setText(String.valueOf(userProfile.ratingCount));
    }

    @Override
    protected void markLoaded() {
        this.loaded = true;
    }

    @Override
    public boolean handleBack() {
        // In the personal feed, back reloads the feed's first page and is consumed; otherwise the
        // base class decides.
        if (currentMode == ProfileMode.MODE_MY_FEED
                && feedController != null) {
            feedController.reloadFirstPage();
            return true;
        }
        return super.handleBack();
    }

    @Override
    public void setProBadgeVisible(boolean visible) {
        if (visible) {
            proBadge.setVisibility(View.VISIBLE);
        } else {
            proBadge.setVisibility(View.GONE);
        }
    }

    @Override
    public void release() {
        super.release();
        // viewCache is cleared only if a presenter was created, that is, only after loadData has
        // run.
        if (contentPresenter != null) {
            this.contentPresenter.detach();
            this.viewCache = null;
        }
    }

    @Override
    public void onWorkoutUpdated(final UserActivity activity, final WOYM r_woym) {
        // Both checks read currentMode, so at most one branch runs: the workout tab updates
        // through the adapter, and the personal feed gets a new post.
        if (currentMode == ProfileMode.MODE_WORKOUT) {
            modesAdapter.updateWorkout(currentMode, activity, r_woym);
        }
        if (currentMode == ProfileMode.MODE_MY_FEED && feedController != null) {
            feedController.addWoymPost(activity, r_woym);
        }
    }

    @Override
    public boolean onTabLeave() {
        // The adapter decides whether to stay; on leaving, the header feed is destroyed and
        // nulled, so handleBack and onWorkoutUpdated then skip it.
        boolean shouldStay = modesAdapter.onModeLeave(currentMode);
        if (!shouldStay) {
            if (feedController != null) {
                feedController.onDestroyView();
                feedController = null;
            }
        }
        return shouldStay;
    }
}
