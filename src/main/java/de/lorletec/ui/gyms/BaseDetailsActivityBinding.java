/*
 * Gathers views from several generated layout bindings into one set of public fields, so detail
 * screens can share one binding type whichever layout they inflate. Each bind method copies a
 * different subset of view references from its layout; bindGymDetails is the only one that merges
 * two bindings, the main layout and a tab layout. A field the chosen bind method does not assign
 * stays null, even where it has no @Nullable mark. No bind method resets fields, so calling two of
 * them on one instance leaves behind values from the first that the second does not overwrite.
 * getRoot and getRootView return null until a bind method has run.
 */
package de.lorletec.ui.gyms;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;

import de.lorletec.databinding.ActivityCourseDetailsBinding;
import de.lorletec.databinding.ActivityGymDetailsBinding;
import de.lorletec.databinding.ActivityGymTabMainBinding;
import de.lorletec.databinding.ActivityMagazineDetailsBinding;
import de.lorletec.databinding.ActivityPlaylistAutoBinding;
import de.lorletec.databinding.ActivityPlaylistBinding;
import de.lorletec.databinding.ActivityWodDetailsBinding;
import de.lorletec.ui.view.CommentAndImageEditText;
import de.lorletec.view.ButtonTintDrawable;

/**
 * Common binding for detail activities.
 */
public class BaseDetailsActivityBinding implements ViewBinding{

    /**
     * Assigned by every bind method.
     */
    public Toolbar toolbar;

    @NonNull
    public ViewGroup root;

    /**
     * Only bindWodDetails and bindCourseDetails assign this.
     */
    public AppCompatButton actionButton;

    public View contentView;

    public View headerView;

    /**
     * Assigned by every bind method. getHeaderImage returns it.
     */
    public ImageView imageView;

    /**
     * Assigned by every bind method except bindPlaylistAuto. In the gym layout it comes from the
     * tab binding.
     */
    public TextView addressText;

    /**
     * Assigned by every bind method. bindGymDetails takes it from the tab binding.
     */
    public TextView headerText;

    @Nullable
    public TextView detailText;

    @Nullable
    public TextView subtitleText;

    @Nullable
    public TextView infoText;

    @Nullable
    public TextView footerText;

    @Nullable
    public TextView phoneText;

    @Nullable
    public TextView distanceText;

    @Nullable
    public ImageButton favoriteButton;

    @Nullable
    public ImageButton shareButton;

    /**
     * Only bindWodDetails and bindMagazineDetails assign this, so it is null for the other
     * layouts.
     */
    public RatingBar ratingBar;

    /**
     * No bind method here assigns this.
     */
    public RatingBar reviewRatingBar;

    /**
     * No bind method here assigns this.
     */
    public View emptyView;

    public AppBarLayout appBarLayout;

    public CollapsingToolbarLayout collapsingToolbar;

    /**
     * Only bindGymDetails assigns this.
     */
    @Nullable
    public ViewGroup mediaContainer;

    @Nullable
    public RecyclerView photoList;

    public RecyclerView listView;

    @Nullable
    public RecyclerView eventList;

    @Nullable
    public RecyclerView courseList;

    @Nullable
    public RecyclerView reviewList;

    /**
     * Holds a drawable, not a view. No bind method here assigns it.
     */
    @Nullable
    public ButtonTintDrawable buttonTint;

    @Nullable
    public View bannerView;

    @Nullable
    public View commentsView;

    /**
     * Only bindWodDetails assigns this.
     */
    @Nullable
    public View progressView;

    @Nullable
    public View sectionView;

    /**
     * Null for both playlist layouts, since their bind methods skip it. getScroller returns it.
     */
    @Nullable
    public NestedScrollView scrollView;

    @Nullable
    public View overlayView;

    @Nullable
    public View dividerView;

    /**
     * Assigned for the gym, WOD, course and magazine layouts, and left null for the playlist
     * layouts.
     */
    public CommentAndImageEditText commentInput;

    @Nullable
    public View tabView;

    @Nullable
    public View secondaryView;

    @Nullable
    public View emptyStateView;

    /** The views of the detail screens' sections (social bar, photos, members, ratings, comments). */
    public TextView scrollToContent;
    /**
     * None of the section fields from here down is assigned by the bind methods in this class.
     */
    public ImageView like;
    public ImageView share;
    public TextView likesCount;
    public TextView sharesCount;
    public View map;
    public View photos;
    public View profiles;
    public View gallery;
    public View upload;
    public RecyclerView photosRecycler;
    public View memberPhotosContainer;
    public RecyclerView profileRecycler;
    public RecyclerView attendeesRecycler;
    public CommentAndImageEditText stream;
    public RecyclerView streamRecycler;
    public View streamHeader;
    public View commentsSection;
    public TextView ratingReviews;
    public RatingBar averageRatingBar;
    public TextView ratingAverage;
    public View parallaxHeader;
    public View headerContainer;
    public RecyclerView mediaRecycler;
    public View photoContainer;
    public View videosContainer;
    public RecyclerView videosRecycler;

    /**
     * Returns the same object as getRoot, typed as ViewGroup.
     */
    public ViewGroup getRootView() {
        return root;
    }

    public NestedScrollView getScroller() {
        return scrollView;
    }

    /**
     * Set only by the WOD, course and magazine bind methods.
     */
    public AppBarLayout getAppbar() {
        return appBarLayout;
    }

    public ImageView getHeaderImage() {
        return imageView;
    }

    /**
     * Implements the ViewBinding contract with the same root that the bind method chose.
     */
    @Override
    public View getRoot() {
        return root;
    }

    /**
     * Builds the gym screen from two bindings. addressText, footerText, headerText, bannerView,
     * commentsView and photoList come from the tab binding; the toolbar, image, scroller and
     * comment input come from the main binding.
     */
    protected void bindGymDetails(@NonNull ActivityGymDetailsBinding view, @NonNull ActivityGymTabMainBinding tab) {
        root = view.getRoot();
        toolbar = view.toolbar;
        sectionView = view.sectionView;
        imageView = view.imageView;
        detailText = view.detailText;
        addressText = tab.addressText;
        footerText = tab.footerText;
        scrollView = view.scrollView;
        headerText = tab.headerText;
        bannerView = tab.bannerView;
        commentsView = tab.commentsView;
        photoList = tab.photoList;
        commentInput = view.commentInput;
        mediaContainer = view.mediaContainer;
    }


    /**
     * Assigns the widest set of fields. It is the only bind method that sets progressView and
     * tabView.
     */
    protected void bindWodDetails(@NonNull ActivityWodDetailsBinding view) {
        root = view.rootLayout;
        toolbar = view.toolbar;
        sectionView = view.sectionView;
        scrollView = view.scrollView;
        imageView = view.imageView;
        headerText = view.headerText;
        ratingBar = view.ratingBar;
        subtitleText = view.subtitleText;
        detailText = view.detailText;
        appBarLayout = view.appBarLayout;
        collapsingToolbar = view.collapsingToolbar;
        infoText = view.infoText;
        actionButton = view.actionButton;
        contentView = view.contentView;
        headerView = view.headerView;
        listView = view.listView;
        addressText = view.addressText;
        favoriteButton = view.favoriteButton;
        phoneText = view.phoneText;
        distanceText = view.distanceText;
        shareButton = view.shareButton;
        dividerView = view.dividerView;
        tabView = view.tabView;
        commentsView = view.commentsView;
        photoList = view.photoList;
        courseList = view.courseList;
        commentInput = view.commentInput;
        progressView = view.progressView;
        emptyStateView = view.emptyStateView;
    }

    /**
     * Leaves the detail, subtitle, rating, comments and photo-list fields null, because the course
     * layout is not asked for them.
     */
    protected void bindCourseDetails(@NonNull ActivityCourseDetailsBinding view) {
        root = view.getRoot();
        toolbar = view.toolbar;
        headerText = view.headerText;
        scrollView = view.scrollView;
        actionButton = view.actionButton;
        appBarLayout = view.appBarLayout;
        collapsingToolbar = view.collapsingToolbar;
        imageView = view.imageView;
        headerView = view.headerView;
        addressText = view.addressText;
        infoText = view.infoText;
        phoneText = view.phoneText;
        distanceText = view.distanceText;
        favoriteButton = view.favoriteButton;
        shareButton = view.shareButton;
        contentView = view.contentView;
        listView = view.listView;
        commentInput = view.commentInput;
        emptyStateView = view.emptyStateView;
    }

    /**
     * Like the WOD binding, minus the action button, progress, tab and section views, and plus
     * bannerView.
     */
    protected void bindMagazineDetails(@NonNull ActivityMagazineDetailsBinding view) {
        root = view.getRoot();
        toolbar = view.toolbar;
        scrollView = view.scrollView;
        imageView = view.imageView;
        headerText = view.headerText;
        subtitleText = view.subtitleText;
        detailText = view.detailText;
        appBarLayout = view.appBarLayout;
        collapsingToolbar = view.collapsingToolbar;
        infoText = view.infoText;
        contentView = view.contentView;
        ratingBar = view.ratingBar;
        headerView = view.headerView;
        listView = view.listView;
        addressText = view.addressText;
        phoneText = view.phoneText;
        distanceText = view.distanceText;
        favoriteButton = view.favoriteButton;
        shareButton = view.shareButton;
        dividerView = view.dividerView;
        bannerView = view.bannerView;
        commentsView = view.commentsView;
        photoList = view.photoList;
        courseList = view.courseList;
        commentInput = view.commentInput;
        emptyStateView = view.emptyStateView;
    }

    /**
     * The minimal binding: only the root, toolbar, header image, header text and address text are
     * set.
     */
    protected void bindPlaylist(@NonNull ActivityPlaylistBinding binding) {
        root = binding.getRoot();
        toolbar = binding.toolbar;
        imageView = binding.imageView;
        headerText = binding.headerText;
        addressText = binding.addressText;
    }

    /**
     * Same as bindPlaylist but without addressText.
     */
    protected void bindPlaylistAuto(@NonNull ActivityPlaylistAutoBinding binding) {
        root = binding.getRoot();
        toolbar = binding.toolbar;
        imageView = binding.imageView;
        headerText = binding.headerText;
    }
}
