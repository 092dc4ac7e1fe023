/*
 * Shows one studio (a Poi). The intent's POI is drawn at once, a GetPoiByIdJob then fetches a
 * fresh copy, and the event handler stores it, rebinds and redraws it, and builds the tab pages
 * once. showPoi fills every view from the current POI and each time sets RESULT_OK with that POI,
 * so a caller started for result gets the latest copy. Click handlers open phone, mail, maps or
 * web pages built from the POI and itemId, and the call goes through a permission check first. The
 * field views are bound by GymDetailsActivity_ViewBinding against the custom binding's root and
 * unbound in onDestroy.
 */
package de.lorletec.ui.gyms;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;
import androidx.activity.result.ActivityResultCaller;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;
import com.google.android.material.tabs.TabLayoutMediator;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import java.util.ArrayList;
import java.util.Calendar;

import app.poidetail.PoiDetailActivity;
import app.ui.details.DetailActivityWithMenu;
import app.ui.rating.RatingAdapter;
import app.web.ApiEndpoints;
import app.web.PoiAddressFormatter;
import butterknife.Unbinder;
import de.lorletec.R;
import de.lorletec.core.db.model.ServiceItem;
import de.lorletec.core.jobs.poi.GetPoiByIdJob;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.Service;
import de.lorletec.ui.base.SimpleTextActivity;
import de.lorletec.ui.dialog.RatingDialog;
import de.lorletec.ui.gyms.tabs.GymTabsAdapter;
import de.lorletec.ui.webview.WebViewActivity;
import de.lorletec.view.TextViewTintDrawable;
import de.lorletec.view.TouchableFrameLayout;
import navigation.ActivityLaunchers;
import permissions.dispatcher.PermissionRequest;
import poievents.PoiByIdEvent;
import recycler.FieldViewAdapter;

/**
 * Details of one studio: header, address, opening hours, contact and lead buttons, legal links, the
 * favourite mark and rating (PoiDetailActivity) and the rating of each category.
 * The views are bound by GymDetailsActivity_ViewBinding; the POI is reloaded from the api and handed
 * back as the result (code 216), so the caller can refresh it.
 */
public class GymDetailsActivity extends PoiDetailActivity implements DetailActivityWithMenu {

    /**
     * Key for the POI both in the starting intent and in the result intent set by showPoi.
     */
    public static final String EXTRA_POI = "EXTRA_POI";
    public static final String EXTRA_POI_ID = "EXTRA_POI_ID";

    ApiEndpoints webUtils;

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
    private boolean descriptionExpanded;
    private boolean poiRequested;
    private GymTabsAdapter tabsAdapter;

    public static Intent createIntent(Context context, Poi poi) {
        Intent i = new Intent(context, GymDetailsActivity.class);
        // A null POI is stored as it is, and the id extra is added only for a real POI.
        i.putExtra(EXTRA_POI, poi);
        if (poi != null) {
            i.putExtra(EXTRA_POI_ID, poi.getId());
        }
        return i;
    }

    public static void startForResult(Fragment fragment, Poi poi, ActivityResultCallback<ActivityResult> callback) {
        // Uses request code 216; the callback receives the result intent carrying EXTRA_POI.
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
        // Contexts that are not an Activity need FLAG_ACTIVITY_NEW_TASK to start an activity.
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

    /** With a callback the result (the POI) is handed back to it. */
    public static void startPoi(android.app.Activity activity, Poi poi, ActivityResultCallback<ActivityResult> callback) {
        // A result is awaited only when there is a callback and an activity able to register one.
        // Otherwise the screen opens plainly and its result is dropped.
        if (callback != null && activity instanceof ActivityResultCaller) {
            ActivityLaunchers.launch((ActivityResultCaller) activity, createIntent(activity, poi), 216, callback);
        } else {
            start(activity, poi);
        }
    }

    @Override
    protected void inflateViewBinding(LayoutInflater li) {
        // The binding is built first because GymDetailsActivity_ViewBinding binds the fields
        // against its root. The Unbinder is kept for onDestroy.
        viewBinding = new BasePoiActivityBinding(li);
        unbinder = new GymDetailsActivity_ViewBinding(this, viewBinding.getRoot());
    }

    @Override
    protected String getDefaultTitle() {
        // The title stays empty until a POI is known.
        return getPoi() != null ? getPoi().getTitle() : "";
    }

    @Override
    protected void onPostLayout() {
        super.onPostLayout();
        // Draws the POI from the intent, if there is one, before the fresh copy arrives.
        showPoi();
        String id = itemId;
        // With neither an id nor a POI there is nothing to show or load, so the screen closes.
        if (id == null && getPoi() == null) {
            finish();
            return;
        }
        // The flag limits this instance to one load request, however often onPostLayout runs.
        if (poiRequested) {
            return;
        }
        poiRequested = true;
        getBusManager().addJob(GetPoiByIdJob.builder(getBusManager().getUniqueTag()).poiId(id).createJob());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPoiLoaded(PoiByIdEvent event) {
        // A failed or empty answer is ignored, keeping whatever is already shown.
        if (getBusManager().hasError(event) || event.data == null) {
            return;
        }
        // The POI is stored first because showPoi and later clicks read getPoi, not the event.
        setPoi(event.data);
        bindPoi(event.data);
        showPoi();
        showTabs(event.data);
    }

    /** The pages below the details: the course plan, the studio's services (when it lists any), members and their photos. */
    private void showTabs(Poi poi) {
        // Tabs are built once per instance, and a POI without an id gets none.
        if (tabsAdapter != null || poi.getId() == null) {
            return;
        }
        tabsAdapter = new GymTabsAdapter(this, poi);
        gym_pager.setAdapter(tabsAdapter);
        // The mediator is attached before the pages are added, and it takes each tab's title from
        // the adapter's getPageTitle.
        new TabLayoutMediator(gym_tabs, gym_pager, (tab, position) -> tab.setText(tabsAdapter.getPageTitle(position))).attach();
        tabsAdapter.addCoursesTab(poi, getString(R.string.courses_tab), R.string.courses_tab);
        // The services tab appears only for a non-empty list. Each Service becomes a ServiceItem
        // with its id and title.
        if (poi.services != null && !poi.services.isEmpty()) {
            ArrayList<ServiceItem> items = new ArrayList<>();
            for (Service service : poi.services) {
                ServiceItem item = new ServiceItem();
                item.id = service._id;
                item.title = service.title;
                items.add(item);
            }
            tabsAdapter.addServicesTab(items, getString(R.string.services), R.string.services);
        }
        gym_tabs.setVisibility(View.VISIBLE);
        gym_pager.setVisibility(View.VISIBLE);
    }

    private void showPoi() {
        Poi poi = getPoi();
        if (poi == null) {
            return;
        }
        updateActionBarTitle();
        // The cast holds because inflateViewBinding always sets this type.
        BasePoiActivityBinding b = (BasePoiActivityBinding) viewBinding;
        b.headerText.setText(poi.getTitle());
        b.addressText.setText(PoiAddressFormatter.format(poi));
        b.detailText.setText(poi.description);
        loadHeaderMedia();
        updateLegalLinks();
        // Each link button is hidden when its value is null or empty, as setVisible decides.
        setVisible(callButton, poi.phone);
        setVisible(websiteButton, poi.website);
        setVisible(facebook, poi.facebook);
        setVisible(instagram, poi.instagram);
        setVisible(contactBottom, poi.email);
        setVisible(more_information, poi.description);
        checkedinCount.setVisibility(poi.studio_utilization != null ? View.VISIBLE : View.GONE);
        if (poi.studio_utilization != null) {
            checkedinCount.setText(getString(R.string.gym_checked_in, poi.studio_utilization));
        }
        String today = todayOpening(poi);
        // todayOpening gives three cases: null hides the title and leaves the text blank, an empty
        // string shows the closed text, and anything else shows the hours.
        today_opening.setText(today == null ? "" : today.isEmpty() ? getString(R.string.gym_closed) : today);
        openingTitle.setVisibility(today == null ? View.GONE : View.VISIBLE);
        // Missing sub-project settings hide both lead buttons.
        onlineMembership.setVisibility(poi.getSubProjectSettings() != null && poi.getSubProjectSettings().enable_online_membership ? View.VISIBLE : View.GONE);
        trialTrainingBottom.setVisibility(poi.getSubProjectSettings() != null && poi.getSubProjectSettings().enableGuestPass ? View.VISIBLE : View.GONE);
        // Ratings are shown to logged-in users only.
        ratingsWrapper.setVisibility(isLoggedIn() ? View.VISIBLE : View.GONE);
        updateRatingViews();
        if (poi.ratings_detailed != null) {
            ratingsRV.setVisibility(View.VISIBLE);
            new FieldViewAdapter<>(ratingsRV, new RatingAdapter(this, poi.ratings_detailed, R.layout.view_dashboard_show), false, false);
        }
        // The result is set on every call, so it always holds the latest POI shown.
        setResult(RESULT_OK, new Intent().putExtra(EXTRA_POI, poi));
    }

    /** Today's opening hours (the list starts with Monday); null: none are known. */
    private static String todayOpening(Poi poi) {
        // Fewer than seven entries count as unknown hours.
        if (poi.opening_hours == null || poi.opening_hours.size() < 7) {
            return null;
        }
        // DAY_OF_WEEK runs from Sunday 1 to Saturday 7. Adding 5 and taking mod 7 maps Monday 2 to
        // 0, Saturday 7 to 12 % 7 = 5 and Sunday 1 to 6, matching a list that starts with Monday.
        int day = (Calendar.getInstance().get(Calendar.DAY_OF_WEEK) + 5) % 7;
        String hours = poi.opening_hours.get(day);
        // A null entry for today means closed and is reported as an empty string.
        return hours == null ? "" : hours;
    }

    private static void setVisible(View view, String value) {
        view.setVisibility(value == null || value.isEmpty() ? View.GONE : View.VISIBLE);
    }

    private void openUrl(String url) {
        if (url != null && !url.isEmpty()) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url.startsWith("http") ? url : "https://" + url)));
        }
    }

    void onCallClick() {
        // The permissions dispatcher checks the call permission, may show showCallRationale, and
        // runs makeCall only once the permission is granted.
        GymDetailsActivityPermissionsDispatcher.makeCallWithPermissionCheck(this);
    }

    void makeCall() {
        // ACTION_CALL dials at once, which is why it sits behind the permission check.
        startActivity(new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + getPoi().phone)));
    }

    void showCallRationale(PermissionRequest request) {
        new AlertDialog.Builder(this)
                .setMessage(R.string.gym_call_rationale)
                .setPositiveButton(android.R.string.ok, (d, w) -> request.proceed())
                .setNegativeButton(android.R.string.cancel, (d, w) -> request.cancel())
                .show();
    }

    void onPermissionDenied() {
        Toast.makeText(this, R.string.gym_call_denied, Toast.LENGTH_LONG).show();
    }

    /**
     * A permanent refusal gets the same toast as a single denial.
     */
    void onPermissionNeverAskAgain() {
        onPermissionDenied();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result so the dispatcher can run makeCall or the denial handlers.
        GymDetailsActivityPermissionsDispatcher.onRequestPermissionsResult(this, requestCode, grantResults);
    }

    void onWebsiteClick() {
        openUrl(getPoi().website);
    }

    void onFacebookClick() {
        openUrl(getPoi().facebook);
    }

    void onInstagramClick() {
        openUrl(getPoi().instagram);
    }

    void onSeeMoreClick() {
        descriptionExpanded = !descriptionExpanded;
        ((BasePoiActivityBinding) viewBinding).detailText.setMaxLines(descriptionExpanded ? Integer.MAX_VALUE : 4);
        more_information.setText(descriptionExpanded ? R.string.gym_less_information : R.string.gym_more_information);
    }

    void onContactBottomClick() {
        startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + getPoi().email)));
    }

    void onOnlineMembershipClick() {
        // The web pages are addressed by itemId, not by the loaded POI's id.
        WebViewActivity.start(this, getString(R.string.membership), webUtils.fetchDefaultLangUrl(itemId));
    }

    void onTrialTrainingClick() {
        WebViewActivity.start(this, getString(R.string.guest_pass), webUtils.fetchLinkUrl(itemId, false, getPoi().getProject()));
    }

    void onTrialTrainingBottomClick() {
        onTrialTrainingClick();
    }

    void onAppointmentsClick() {
        WebViewActivity.start(this, getString(R.string.gym_appointments), webUtils.fetchBookingUrl(itemId));
    }

    void onBringFriendBottomClick() {
        WebViewActivity.start(this, getString(R.string.gym_bring_friend), webUtils.fetchProjectUrl(itemId, false, getPoi().getProject()));
    }

    void onNewsletterBottomClick() {
        WebViewActivity.start(this, getString(R.string.gym_newsletter), webUtils.fetchNewsUrl(itemId));
    }

    void onNewsSeeAllClick() {
        onNewsletterBottomClick();
    }

    void onTimelineClick() {
        scrollToContent();
    }

    /** Route to the studio in the maps app. */
    void onActionClick() {
        double[] l = getPoi().getLocation();
        if (l != null && l.length > 1) {
            // A geo URI takes latitude first, so l[1] is used as latitude and l[0] as longitude,
            // and the formatted address becomes the search query. Fewer than two coordinates open
            // nothing.
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:" + l[1] + "," + l[0] + "?q=" + Uri.encode(PoiAddressFormatter.format(getPoi())))));
        }
    }

    /** Rate the studio as with the rating bar (BaseDetailActivity.rateItem). */
    void onAddCommentClick() {
        // When notifyNotAuthenticated returns false, the dialog is not shown.
        if (!notifyNotAuthenticated(false)) {
            return;
        }
        RatingDialog.show(getSupportFragmentManager(), rate -> {
            BasePoiActivityBinding b = (BasePoiActivityBinding) viewBinding;
            // Cancel reports 0 and is ignored. A rating made offline or while the bar is only an
            // indicator is ignored too.
            if (rate > 0 && isConnected() && !b.ratingBar.isIndicator()) {
                b.ratingBar.setRating(rate);
                // the rating bar's own path: a vote the member already gave is taken out first
                b.ratingBar.getOnRatingBarChangeListener().onRatingChanged(b.ratingBar, rate, true);
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // unbinder is null if inflateViewBinding never ran.
        if (unbinder != null) {
            unbinder.unbind();
        }
    }
}
