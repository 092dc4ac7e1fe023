package de.lorletec.ui.gyms;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.joda.time.DateTime;

import java.util.ArrayList;

import app.brand.Analytics;
import app.poidetail.PoiDetailActivity;
import app.popup.AdPopupManager;
import app.util2.UiUtils;
import app.util2.ViewUtils;
import app.web.ApiEndpoints;
import app.web.PoiAddressFormatter;
import butterknife.ButterKnife;
import butterknife.Unbinder;
import de.lorletec.R;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.jobs.BusManagerKt;
import de.lorletec.core.jobs.poi.GetPoiByIdJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.Service;
import de.lorletec.core.model.useractivity.UserActivity;
import de.lorletec.core.settings.AuthDataStore;
import de.lorletec.ui.gyms.tabs.GymTabsAdapter;
import de.lorletec.ui.gyms.tabs.PoiTabPage;
import de.lorletec.ui.gyms.tabs.PoiTabsAdapter;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.ui.woym.model.WOYM;
import de.lorletec.view.TextViewTintDrawable;
import de.lorletec.view.TouchableFrameLayout;
import navigation.ActivityLaunchers;
import permissions.dispatcher.PermissionRequest;
import poievents.PoiByIdEvent;

/**
 * Details of one studio: picture, name and address, opening hours, contact links, map, the tabs
 * (courses, services, members, photos), ratings and the lead buttons (trial training, contact,
 * bring a friend, newsletter). The studio comes with the intent (EXTRA_POI), or only its id
 * (EXTRA_POI_ID) and is loaded; it is handed back as the result.
 */
public class GymDetailsActivity extends PoiDetailActivity {

    public static final String EXTRA_POI = "EXTRA_POI";
    public static final String EXTRA_POI_ID = "EXTRA_POI_ID";

    // injected (see GymDetailsActivityFieldSetter)
    AdPopupManager adUtils;
    AuthDataStore settings;
    Analytics language;
    ApiEndpoints webUtils;

    // bound (see GymDetailsActivity_ViewBinding)
    TouchableFrameLayout mapLayout;
    TextView checkedinCount;
    Button callButton;
    Button websiteButton;
    TextView today_opening;
    TextView more_information;
    TextView openingTitle;
    FloatingActionButton camera;
    Button facebook;
    Button instagram;
    RecyclerView newsRV;
    RecyclerView ratingsRV;
    RecyclerView scheduleRV;
    View newsWrapper;
    View ratingsWrapper;
    View toolbarButtons;
    View buttonAppointments;
    LinearLayout buttonsBottom;
    TextViewTintDrawable trialTrainingBottom;
    Button onlineMembership;
    Button trialTraining;
    TextViewTintDrawable contactBottom;
    TextViewTintDrawable bringFriendBottom;
    TextViewTintDrawable newsletterBottom;
    LinearLayout leadsButtons;
    TextView timeline;
    Button action;
    ViewGroup bottom_bar_bg;
    TabLayout gym_tabs;
    ViewPager2 gym_pager;
    View schedule_title;
    View description_bottom_padding;

    private Unbinder unbinder;
    private PoiTabPage ratingsPage;
    private boolean descriptionExpanded;

    public static Intent createIntent(Context context, Poi poi) {
        Intent i = new Intent(context, GymDetailsActivity.class);
        i.putExtra(EXTRA_POI, poi);
        if (poi != null) {
            i.putExtra(EXTRA_POI_ID, poi.getId());
        }
        return i;
    }

    public static void startForResult(Fragment fragment, Poi poi, ActivityResultCallback<ActivityResult> callback) {
        ActivityLaunchers.launch(fragment, createIntent(fragment.requireContext(), poi), 216, callback);
    }

    public static void startFromFragment(Fragment fragment, Poi poi) {
        fragment.startActivity(createIntent(fragment.requireContext(), poi));
    }

    public static void start(Fragment fragment, Poi poi) {
        startFromFragment(fragment, poi);
    }

    public static void start(Context context, Poi poi) {
        Intent i = createIntent(context, poi);
        if (!(context instanceof android.app.Activity)) {
            i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(i);
    }

    public static void open(Context context, Poi poi) {
        start(context, poi);
    }

    public static void startFromPoi(Context context, Poi poi) {
        start(context, poi);
    }

    /** With a callback the result (the studio) is handed back to it. */
    public static void startPoi(android.app.Activity activity, Poi poi, ActivityResultCallback<ActivityResult> callback) {
        if (callback != null && activity instanceof androidx.activity.result.ActivityResultCaller) {
            ActivityLaunchers.launch((androidx.activity.result.ActivityResultCaller) activity, createIntent(activity, poi), 216, callback);
        } else {
            start(activity, poi);
        }
    }

    /** A post written from this screen (see GymDetailsWoymListener) is shown with the ratings. */
    static void forwardUserActivityTarget(GymDetailsActivity activity, UserActivity userActivity, WOYM woym, String target) {
        if (activity.ratingsPage != null) {
            activity.ratingsPage.showUserActivity(userActivity);
        }
    }

    @Override
    protected void inflateViewBinding(@NonNull LayoutInflater li) {
        BasePoiActivityBinding b = new BasePoiActivityBinding(li);
        viewBinding = b;
        unbinder = ButterKnife.bind(this, b.getRoot());
        b.upload = camera;
    }

    @NonNull
    @Override
    protected String getDefaultTitle() {
        return getPoi() != null && getPoi().getTitle() != null ? getPoi().getTitle() : super.getDefaultTitle();
    }

    @Override
    protected void onPrepareLayout(boolean firstStart) {
        if (getPoi() != null) {
            showGym();
        }
    }

    @Override
    protected void onPostLayout() {
        super.onPostLayout();
        // Only the id came with the intent: the studio is loaded.
        if (getPoi() == null && itemId != null) {
            getBusManager().addJob(GetPoiByIdJob.builder(BusManagerKt.getTag(getBusManager())).poiId(itemId).build());
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiByIdEvent(PoiByIdEvent event) {
        if (getBusManager().hasError(event) || event.data == null) {
            return;
        }
        setPoi(event.data);
        bindPoi(event.data);
        itemId = event.data.getId();
        showGym();
    }

    /** Shows the studio in all sections. */
    private void showGym() {
        Poi poi = getPoi();
        updateActionBarTitle();
        BasePoiActivityBinding b = (BasePoiActivityBinding) viewBinding;
        b.headerText.setText(poi.getTitle());
        b.addressText.setText(PoiAddressFormatter.format(poi));
        b.detailText.setText(poi.description);
        ViewUtils.setVisible(b.detailText, poi.description != null && !poi.description.isEmpty());
        ViewUtils.setVisible(more_information, poi.description != null && !poi.description.isEmpty());
        loadHeaderMedia();
        updateLegalLinks();

        ViewUtils.setVisible(callButton, poi.phone != null && !poi.phone.isEmpty());
        ViewUtils.setVisible(websiteButton, poi.website != null && !poi.website.isEmpty());
        ViewUtils.setVisible(facebook, poi.facebook != null && !poi.facebook.isEmpty());
        ViewUtils.setVisible(instagram, poi.instagram != null && !poi.instagram.isEmpty());
        showOpeningHours(poi);

        SubProjectSettings sp = poi.getSubProjectSettings();
        ViewUtils.setVisible(buttonAppointments, sp != null && (sp.enableAppointment || sp.enableEsolutionAppt));
        ViewUtils.setVisible(onlineMembership, sp != null && sp.enable_online_membership);
        ViewUtils.setVisible(trialTraining, sp != null && sp.enable_trial_training);
        ViewUtils.setVisible(trialTrainingBottom, sp != null && sp.enable_trial_training);
        ViewUtils.setVisible(bringFriendBottom, sp != null && sp.enable_bring_friend);
        ViewUtils.setVisible(checkedinCount, false);

        setupTabs(poi, sp);
        setupRatings(poi);
    }

    private void showOpeningHours(Poi poi) {
        boolean hasHours = poi.opening_hours != null && poi.opening_hours.size() == 7;
        ViewUtils.setVisible(openingTitle, hasHours);
        ViewUtils.setVisible(today_opening, hasHours);
        if (!hasHours) {
            return;
        }
        // Joda: Monday = 1 ... Sunday = 7; the list starts with Monday.
        today_opening.setText(hoursText(poi.opening_hours.get(DateTime.now().getDayOfWeek() - 1)));
        String[] days = getResources().getStringArray(R.array.day_of_week);
        StringBuilder week = new StringBuilder();
        for (int i = 0; i < 7; i++) {
            week.append(days[i]).append(": ").append(hoursText(poi.opening_hours.get(i))).append('\n');
        }
        scheduleRV.setVisibility(View.GONE);
        schedule_title.setVisibility(View.GONE);
        today_opening.setTag(week.toString().trim());
    }

    private String hoursText(String hours) {
        return hours == null || hours.isEmpty() ? getString(R.string.gym_closed) : hours;
    }

    private void setupTabs(Poi poi, SubProjectSettings sp) {
        GymTabsAdapter adapter = new GymTabsAdapter(this, poi);
        if (poi.services != null && !poi.services.isEmpty()) {
            ArrayList<ServiceItem> items = new ArrayList<>();
            for (Service service : poi.services) {
                ServiceItem item = new ServiceItem();
                item.id = service.getId();
                item.title = service.getTitle();
                items.add(item);
            }
            adapter.addServicesTab(items, getString(R.string.services), R.string.services);
        }
        if (sp != null && sp.enableBooking) {
            adapter.addCoursesTab(poi, getString(R.string.courses_tab), R.string.courses_tab);
        }
        gym_pager.setAdapter(adapter);
        new TabLayoutMediator(gym_tabs, gym_pager, (tab, position) -> tab.setText(adapter.getPageTitle(position))).attach();
    }

    private void setupRatings(Poi poi) {
        if (ratingsPage == null) {
            BasePoiActivityBinding b = (BasePoiActivityBinding) viewBinding;
            ratingsPage = new PoiTabPage(this, () -> ratingsWrapper.setVisibility(View.GONE), sessionState(), poi.getId(),
                    b.commentInput, b.root);
            ratingsPage.bind(ratingsWrapper);
        }
        ratingsPage.setRating(poi.ratings_detailed);
    }

    @Override
    protected void onExit() {
        if (getPoi() != null) {
            setResult(RESULT_OK, new Intent().putExtra(EXTRA_POI, getPoi()));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        onExit();
        finish();
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (ratingsPage != null) {
            ratingsPage.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onBackPressed() {
        if (ratingsPage != null && ratingsPage.handleBackPressed()) {
            return;
        }
        super.onBackPressed();
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (ratingsPage != null) {
            ratingsPage.onPause();
        }
    }

    @Override
    protected void onDestroy() {
        if (unbinder != null) {
            unbinder.unbind();
            unbinder = null;
        }
        super.onDestroy();
    }

    // ---- clicks (see GymDetailsActivity_ViewBinding)

    void onCallClick() {
        GymDetailsActivityPermissionsDispatcher.makeCallWithPermissionCheck(this);
    }

    void makeCall() {
        if (getPoi() != null && getPoi().phone != null) {
            openIntent(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getPoi().phone)));
        }
    }

    void showCallRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.gym_call_rationale)
                .setPositiveButton(android.R.string.ok, (d, w) -> request.proceed())
                .setNegativeButton(android.R.string.cancel, (d, w) -> request.cancel())
                .show();
    }

    void onPermissionDenied() {
        Toast.makeText(this, R.string.gym_call_denied, Toast.LENGTH_SHORT).show();
    }

    void onPermissionNeverAskAgain() {
        Toast.makeText(this, R.string.gym_call_denied, Toast.LENGTH_LONG).show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        GymDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onWebsiteClick() {
        openLink(getPoi() == null ? null : getPoi().website);
    }

    void onFacebookClick() {
        openLink(getPoi() == null ? null : getPoi().facebook);
    }

    void onInstagramClick() {
        openLink(getPoi() == null ? null : getPoi().instagram);
    }

    /** Shows the whole description and the week's opening hours, or folds them again. */
    void onSeeMoreClick() {
        descriptionExpanded = !descriptionExpanded;
        BasePoiActivityBinding b = (BasePoiActivityBinding) viewBinding;
        b.detailText.setMaxLines(descriptionExpanded ? Integer.MAX_VALUE : 4);
        more_information.setText(descriptionExpanded ? R.string.gym_less_information : R.string.gym_more_information);
        if (today_opening.getTag() != null) {
            today_opening.setText(descriptionExpanded ? (String) today_opening.getTag()
                    : hoursText(getPoi().opening_hours.get(DateTime.now().getDayOfWeek() - 1)));
        }
    }

    void onAppointmentsClick() {
        openWeb(R.string.gym_appointments, webUtils.getEsolutionAppointmentsUrl());
    }

    void onTrialTrainingClick() {
        openWeb(R.string.gym_trial_training, webUtils.fetchRelativeUrl("trial-training/" + itemId));
    }

    void onTrialTrainingBottomClick() {
        onTrialTrainingClick();
    }

    void onOnlineMembershipClick() {
        openWeb(R.string.gym_online_membership, webUtils.fetchMembershipUrl());
    }

    void onContactBottomClick() {
        openWeb(R.string.gym_contact, webUtils.getContactUrl(itemId));
    }

    void onBringFriendBottomClick() {
        openWeb(R.string.gym_bring_friend, webUtils.fetchRelativeUrl("bring-friend/" + itemId));
    }

    void onNewsletterBottomClick() {
        openWeb(R.string.gym_newsletter, webUtils.fetchRelativeUrl("newsletter/" + itemId));
    }

    /** Writes a post at this studio; it shows up with the ratings once it is created. */
    void onTimelineClick() {
        if (!notifyNotAuthenticated(false) || getPoi() == null) {
            return;
        }
        WOYM woym = new WOYM();
        woym.activityId = itemId;
        woym.shareActivityType = content.ContentType.POI;
        woym.startCreating(this, sessionState(), jobManager, eventBus, new GymDetailsWoymListener(this));
    }

    /** The route to the studio. */
    void onActionClick() {
        double[] l = getPoi() == null ? null : getPoi().getLocation();
        if (l != null && l.length > 1) {
            openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + l[0] + "," + l[1] + "?q=" + Uri.encode(PoiAddressFormatter.format(getPoi())))));
        }
    }

    /** Rating and comment: the comment input of the ratings opens. */
    void onAddCommentClick() {
        if (!notifyNotAuthenticated(false)) {
            return;
        }
        BasePoiActivityBinding b = (BasePoiActivityBinding) viewBinding;
        b.commentInput.setVisibility(View.VISIBLE);
        b.commentInput.requestFocus();
        UiUtils.scrollTo(b.scrollView, ratingsWrapper.getTop());
    }

    void onNewsSeeAllClick() {
        openWeb(R.string.gym_news_see_all, webUtils.fetchNewsUrl(itemId));
    }

    private void openWeb(int titleRes, String url) {
        if (url != null) {
            WebViewActivity.start(this, getString(titleRes), url);
        }
    }

    private void openLink(String url) {
        if (url == null || url.isEmpty()) {
            return;
        }
        openIntent(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "https://" + url)));
    }

    private void openIntent(Intent intent) {
        try {
            startActivity(intent);
        } catch (ActivityNotFoundException | SecurityException e) {
            Toast.makeText(this, R.string.network_error, Toast.LENGTH_SHORT).show();
        }
    }
}
