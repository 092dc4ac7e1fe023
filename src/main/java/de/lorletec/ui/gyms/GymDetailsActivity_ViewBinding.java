/*
 * Connects GymDetailsActivity's view fields to views in a source hierarchy and sends their clicks
 * to the activity's handler methods, on top of the base POI binding. The constructor first lets
 * the base class bind its views, then looks up each required view by id, casting it where the
 * field has a narrower type. For each clickable view it attaches a debouncing listener and keeps
 * the view in a private field so unbind can later detach the listener. unbind may run only once:
 * it nulls the activity fields, removes the listeners and finally hands over to the base unbind.
 */
package de.lorletec.ui.gyms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.tabs.TabLayout;

import de.lorletec.R;
import de.lorletec.view.TextViewTintDrawable;
import de.lorletec.view.TouchableFrameLayout;
import de.lorletec.ui.base.poi.BasePoiActivity_ViewBinding;

public class GymDetailsActivity_ViewBinding extends BasePoiActivity_ViewBinding {
    /**
     * Set in the constructor and cleared by unbind; null here means the bindings are already
     * cleared.
     */
    private GymDetailsActivity target;

    /**
     * These fields keep each clickable view so unbind can remove its listener after the activity
     * fields are nulled; for comments_add_new, rate_title and news_see_all they are the only
     * reference, since the activity has no field for them.
     */
    private View callView;
    private View websiteView;
    private View moreInformationView;
    private View facebookView;
    private View instagramView;
    private View appointmentsView;
    private View trialTrainingBottomView;
    private View onlineMembershipView;
    private View trialTrainingView;
    private View contactBottomView;
    private View bringFriendBottomView;
    private View newsletterBottomView;
    private View timelineView;
    private View actionView;
    private View commentsAddNewView;
    private View rateTitleView;
    private View newsSeeAllView;

    public GymDetailsActivity_ViewBinding(GymDetailsActivity target, View source) {
        // The base binding runs first, so its views are already assigned before this class binds
        // its own.
        super(target, source);

        this.target = target;

        // Lookup and cast in one step; Butterknife throws if the id is missing or the view has
        // another type, and uses the quoted description in the message.
        target.mapLayout = Utils.findRequiredViewAsType(source, R.id.map_layout, "field 'mapLayout'", TouchableFrameLayout.class);
        target.checkedinCount = Utils.findRequiredViewAsType(source, R.id.checkedin_count, "field 'checkedinCount'", TextView.class);
        View view;
        // The description names both the field and the handler, so a missing view is reported
        // against both.
        view = Utils.findRequiredView(source, R.id.call, "field 'callButton' and method 'onCallClick'");
        target.callButton = Utils.castView(view, R.id.call, "field 'callButton'", Button.class);
        callView = view;
        // The listener captures the constructor parameter, not this.target, so clearing the field
        // in unbind would not stop clicks; removing the listener does. The debouncing listener
        // drops a second click that arrives before the first has been handled.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onCallClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.website, "field 'websiteButton' and method 'onWebsiteClick'");
        target.websiteButton = Utils.castView(view, R.id.website, "field 'websiteButton'", Button.class);
        websiteView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onWebsiteClick();
            }
        });
        // A plain display field; it gets no listener and so no entry in the private view fields.
        target.today_opening = Utils.findRequiredViewAsType(source, R.id.today_opening, "field 'today_opening'", TextView.class);
        // Although typed as a TextView, this view is clickable and opens more details through
        // onSeeMoreClick.
        view = Utils.findRequiredView(source, R.id.more_information, "field 'more_information' and method 'onSeeMoreClick'");
        target.more_information = Utils.castView(view, R.id.more_information, "field 'more_information'", TextView.class);
        moreInformationView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onSeeMoreClick();
            }
        });
        target.openingTitle = Utils.findRequiredViewAsType(source, R.id.opening_title, "field 'openingTitle'", TextView.class);
        target.camera = Utils.findRequiredViewAsType(source, R.id.camera, "field 'camera'", FloatingActionButton.class);
        view = Utils.findRequiredView(source, R.id.facebook, "field 'facebook' and method 'onFacebookClick'");
        target.facebook = Utils.castView(view, R.id.facebook, "field 'facebook'", Button.class);
        facebookView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onFacebookClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.instagram, "field 'instagram' and method 'onInstagramClick'");
        target.instagram = Utils.castView(view, R.id.instagram, "field 'instagram'", Button.class);
        instagramView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onInstagramClick();
            }
        });
        // The three RecyclerView fields are only looked up here; adapters and layout managers are
        // left to the activity.
        target.newsRV = Utils.findRequiredViewAsType(source, R.id.news_list, "field 'newsRV'", RecyclerView.class);
        target.ratingsRV = Utils.findRequiredViewAsType(source, R.id.rating_list, "field 'ratingsRV'", RecyclerView.class);
        target.scheduleRV = Utils.findRequiredViewAsType(source, R.id.schedule_list, "field 'scheduleRV'", RecyclerView.class);
        // No cast is needed because these activity fields are typed as plain View.
        target.newsWrapper = Utils.findRequiredView(source, R.id.news_wrapper, "field 'newsWrapper'");
        target.ratingsWrapper = Utils.findRequiredView(source, R.id.rating_wrapper, "field 'ratingsWrapper'");
        target.toolbarButtons = Utils.findRequiredView(source, R.id.toolbar_buttons, "field 'toolbarButtons'");
        view = Utils.findRequiredView(source, R.id.button_appointments, "field 'buttonAppointments' and method 'onAppointmentsClick'");
        // The field is typed View, so the found view is stored without castView.
        target.buttonAppointments = view;
        appointmentsView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAppointmentsClick();
            }
        });
        // Container for the bottom buttons below; bound but given no listener.
        target.buttonsBottom = Utils.findRequiredViewAsType(source, R.id.buttons_bottom, "field 'buttonsBottom'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.trial_training_bottom, "field 'trialTrainingBottom' and method 'onTrialTrainingBottomClick'");
        // The bottom buttons use the custom TextViewTintDrawable type, so the cast fails if the
        // layout uses another class for this id.
        target.trialTrainingBottom = Utils.castView(view, R.id.trial_training_bottom, "field 'trialTrainingBottom'", TextViewTintDrawable.class);
        trialTrainingBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrialTrainingBottomClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.online_membership, "field 'onlineMembership' and method 'onOnlineMembershipClick'");
        target.onlineMembership = Utils.castView(view, R.id.online_membership, "field 'onlineMembership'", Button.class);
        onlineMembershipView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onOnlineMembershipClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.trial_training, "field 'trialTraining' and method 'onTrialTrainingClick'");
        target.trialTraining = Utils.castView(view, R.id.trial_training, "field 'trialTraining'", Button.class);
        trialTrainingView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTrialTrainingClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.contact_bottom, "field 'contactBottom' and method 'onContactBottomClick'");
        target.contactBottom = Utils.castView(view, R.id.contact_bottom, "field 'contactBottom'", TextViewTintDrawable.class);
        contactBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onContactBottomClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.bring_friend_bottom, "field 'bringFriendBottom' and method 'onBringFriendBottomClick'");
        target.bringFriendBottom = Utils.castView(view, R.id.bring_friend_bottom, "field 'bringFriendBottom'", TextViewTintDrawable.class);
        bringFriendBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onBringFriendBottomClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.newsletter_bottom, "field 'newsletterBottom' and method 'onNewsletterBottomClick'");
        target.newsletterBottom = Utils.castView(view, R.id.newsletter_bottom, "field 'newsletterBottom'", TextViewTintDrawable.class);
        newsletterBottomView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewsletterBottomClick();
            }
        });
        // Container for the lead buttons, bound with no listener.
        target.leadsButtons = Utils.findRequiredViewAsType(source, R.id.leads_buttons, "field 'leadsButtons'", LinearLayout.class);
        view = Utils.findRequiredView(source, R.id.timeline, "field 'timeline' and method 'onTimelineClick'");
        target.timeline = Utils.castView(view, R.id.timeline, "field 'timeline'", TextView.class);
        timelineView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onTimelineClick();
            }
        });
        view = Utils.findRequiredView(source, R.id.action, "field 'action' and method 'onActionClick'");
        target.action = Utils.castView(view, R.id.action, "field 'action'", Button.class);
        actionView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onActionClick();
            }
        });
        // The tab and pager fields are only assigned here; the activity connects them.
        target.bottom_bar_bg = Utils.findRequiredViewAsType(source, R.id.bottom_bar_bg, "field 'bottom_bar_bg'", ViewGroup.class);
        target.gym_tabs = Utils.findRequiredViewAsType(source, R.id.gym_tabs, "field 'gym_tabs'", TabLayout.class);
        target.gym_pager = Utils.findRequiredViewAsType(source, R.id.gym_pager, "field 'gym_pager'", ViewPager2.class);
        target.schedule_title = Utils.findRequiredView(source, R.id.schedule_title, "field 'schedule_title'");
        target.description_bottom_padding = Utils.findRequiredView(source, R.id.description_bottom_padding, "field 'description_bottom_padding'");
        // This view has no activity field; it is bound only to route its clicks, and its
        // description names only the method.
        view = Utils.findRequiredView(source, R.id.comments_add_new, "method 'onAddCommentClick'");
        commentsAddNewView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCommentClick();
            }
        });
        // The rate title and the add-comment button lead to the same handler, onAddCommentClick.
        view = Utils.findRequiredView(source, R.id.rate_title, "method 'onAddCommentClick'");
        rateTitleView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onAddCommentClick();
            }
        });
        // Like the two views above, kept only in a private field for listener removal.
        view = Utils.findRequiredView(source, R.id.news_see_all, "method 'onNewsSeeAllClick'");
        newsSeeAllView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onNewsSeeAllClick();
            }
        });
    }

    @Override
    public void unbind() {
        // Takes a local copy so the field can be cleared before the activity's fields are nulled.
        GymDetailsActivity target = this.target;
        // A second unbind finds target already null and throws instead of running the cleanup
        // twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling drops the activity's references to the views, so the views can be released even
        // though the activity object stays alive.
        target.mapLayout = null;
        target.checkedinCount = null;
        target.callButton = null;
        target.websiteButton = null;
        target.today_opening = null;
        target.more_information = null;
        target.openingTitle = null;
        target.camera = null;
        target.facebook = null;
        target.instagram = null;
        target.newsRV = null;
        target.ratingsRV = null;
        target.scheduleRV = null;
        target.newsWrapper = null;
        target.ratingsWrapper = null;
        target.toolbarButtons = null;
        target.buttonAppointments = null;
        target.buttonsBottom = null;
        target.trialTrainingBottom = null;
        target.onlineMembership = null;
        target.trialTraining = null;
        target.contactBottom = null;
        target.bringFriendBottom = null;
        target.newsletterBottom = null;
        target.leadsButtons = null;
        target.timeline = null;
        target.action = null;
        target.bottom_bar_bg = null;
        target.gym_tabs = null;
        target.gym_pager = null;
        target.schedule_title = null;
        target.description_bottom_padding = null;

        // Listeners must be removed because each one captured the activity; a click after unbind
        // would otherwise still reach its handler.
        callView.setOnClickListener(null);
        callView = null;
        websiteView.setOnClickListener(null);
        websiteView = null;
        moreInformationView.setOnClickListener(null);
        moreInformationView = null;
        facebookView.setOnClickListener(null);
        facebookView = null;
        instagramView.setOnClickListener(null);
        instagramView = null;
        appointmentsView.setOnClickListener(null);
        appointmentsView = null;
        trialTrainingBottomView.setOnClickListener(null);
        trialTrainingBottomView = null;
        onlineMembershipView.setOnClickListener(null);
        onlineMembershipView = null;
        trialTrainingView.setOnClickListener(null);
        trialTrainingView = null;
        contactBottomView.setOnClickListener(null);
        contactBottomView = null;
        bringFriendBottomView.setOnClickListener(null);
        bringFriendBottomView = null;
        newsletterBottomView.setOnClickListener(null);
        newsletterBottomView = null;
        timelineView.setOnClickListener(null);
        timelineView = null;
        actionView.setOnClickListener(null);
        actionView = null;
        commentsAddNewView.setOnClickListener(null);
        commentsAddNewView = null;
        rateTitleView.setOnClickListener(null);
        rateTitleView = null;
        newsSeeAllView.setOnClickListener(null);
        newsSeeAllView = null;

        // Runs last, so the base class clears its own bindings after this class has finished with
        // its own.
        super.unbind();
    }
}
