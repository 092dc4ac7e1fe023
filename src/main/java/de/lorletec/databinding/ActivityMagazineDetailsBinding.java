/*
 * Collects typed references to the 25 views the magazine details layout requires. These range from
 * the toolbar and collapsing app bar through text fields, three RecyclerView lists, two image
 * buttons, a rating bar and a comment input. inflate creates the tree and passes its root to bind,
 * which resolves each id in a fixed order and hands the results to the private constructor in the
 * same order. The first id not found ends binding with a NullPointerException naming it, so later
 * ids are never checked and no partial binding is returned. The fields are final and set once; the
 * class keeps no other state.
 */
package de.lorletec.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import de.lorletec.R;
import de.lorletec.ui.view.CommentAndImageEditText;

/**
 * Binding for activity_magazine_details.
 */
public final class ActivityMagazineDetailsBinding implements ViewBinding {
  /**
   * Root passed to bind, cast to LinearLayout, and returned unchanged by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView headerText;
  @NonNull
  public final TextView subtitleText;
  @NonNull
  public final TextView detailText;
  /**
   * appBarLayout and collapsingToolbar are looked up independently; bind does not check that one
   * contains the other.
   */
  @NonNull
  public final AppBarLayout appBarLayout;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final TextView infoText;
  /**
   * contentView, headerView, commentsView, emptyStateView, dividerView and bannerView are held as
   * plain View, so only View methods are available without a cast.
   */
  @NonNull
  public final View contentView;
  @NonNull
  public final View headerView;
  /**
   * listView, photoList and courseList are three separate RecyclerView instances. Each needs its
   * own adapter and layout manager before it shows any items.
   */
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final TextView addressText;
  @NonNull
  public final TextView phoneText;
  @NonNull
  public final TextView distanceText;
  @NonNull
  public final ImageButton favoriteButton;
  @NonNull
  public final ImageButton shareButton;
  @NonNull
  public final View commentsView;
  @NonNull
  public final RecyclerView photoList;
  @NonNull
  public final RecyclerView courseList;
  /**
   * Custom input view from de.lorletec.ui.view; bind only locates it and configures nothing.
   */
  @NonNull
  public final CommentAndImageEditText commentInput;
  @NonNull
  public final View emptyStateView;
  @NonNull
  public final RatingBar ratingBar;
  @NonNull
  public final View dividerView;
  @NonNull
  public final View bannerView;
  /**
   * Arguments arrive in the same order as the lookups in bind. Because seven are TextViews, six
   * are plain Views and three are RecyclerViews, reordering parameters of the same type would
   * still compile but would swap the views.
   */
  private ActivityMagazineDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull NestedScrollView scrollView, @NonNull ImageView imageView, @NonNull TextView headerText, @NonNull TextView subtitleText, @NonNull TextView detailText, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull TextView infoText, @NonNull View contentView, @NonNull View headerView, @NonNull RecyclerView listView, @NonNull TextView addressText, @NonNull TextView phoneText, @NonNull TextView distanceText, @NonNull ImageButton favoriteButton, @NonNull ImageButton shareButton, @NonNull View commentsView, @NonNull RecyclerView photoList, @NonNull RecyclerView courseList, @NonNull CommentAndImageEditText commentInput, @NonNull View emptyStateView, @NonNull RatingBar ratingBar, @NonNull View dividerView, @NonNull View bannerView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.scrollView = scrollView;
    this.imageView = imageView;
    this.headerText = headerText;
    this.subtitleText = subtitleText;
    this.detailText = detailText;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.infoText = infoText;
    this.contentView = contentView;
    this.headerView = headerView;
    this.listView = listView;
    this.addressText = addressText;
    this.phoneText = phoneText;
    this.distanceText = distanceText;
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.commentsView = commentsView;
    this.photoList = photoList;
    this.courseList = courseList;
    this.commentInput = commentInput;
    this.emptyStateView = emptyStateView;
    this.ratingBar = ratingBar;
    this.dividerView = dividerView;
    this.bannerView = bannerView;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  /**
   * Inflates without a parent, so no layout parameters are created for the root from a parent; the
   * caller attaches getRoot itself.
   */
  @NonNull
  public static ActivityMagazineDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityMagazineDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When given, the parent only supplies layout parameters here. Attaching happens next and
    // requires that parent to be non-null.
    View root = inflater.inflate(R.layout.activity_magazine_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityMagazineDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup; after a break it names the view that was missing.
    int id;
    missingId: {
      // Lookups run top to bottom, and each null result breaks out immediately, skipping
      // everything after it.
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.subtitle_text;
      TextView subtitleText = ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      // The match is by id alone: if a view of another type carries detail_text, the typed
      // assignment fails at runtime with ClassCastException rather than returning null.
      id = R.id.detail_text;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.app_bar_layout;
      AppBarLayout appBarLayout = ViewBindings.findChildViewById(rootView, id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.collapsing_toolbar;
      CollapsingToolbarLayout collapsingToolbar = ViewBindings.findChildViewById(rootView, id);
      if (collapsingToolbar == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
        break missingId;
      }

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.phone_text;
      TextView phoneText = ViewBindings.findChildViewById(rootView, id);
      if (phoneText == null) {
        break missingId;
      }

      id = R.id.distance_text;
      TextView distanceText = ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      // favorite_button and share_button must be ImageButtons or subclasses, or the assignment
      // fails at runtime.
      id = R.id.favorite_button;
      ImageButton favoriteButton = ViewBindings.findChildViewById(rootView, id);
      if (favoriteButton == null) {
        break missingId;
      }

      id = R.id.share_button;
      ImageButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.comments_view;
      View commentsView = ViewBindings.findChildViewById(rootView, id);
      if (commentsView == null) {
        break missingId;
      }

      id = R.id.photo_list;
      RecyclerView photoList = ViewBindings.findChildViewById(rootView, id);
      if (photoList == null) {
        break missingId;
      }

      id = R.id.course_list;
      RecyclerView courseList = ViewBindings.findChildViewById(rootView, id);
      if (courseList == null) {
        break missingId;
      }

      id = R.id.comment_input;
      CommentAndImageEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.empty_state_view;
      View emptyStateView = ViewBindings.findChildViewById(rootView, id);
      if (emptyStateView == null) {
        break missingId;
      }

      // Example: if only rating_bar is missing, the 22 lookups before it succeed and this one
      // breaks. divider_view and banner_view are then never looked up, and the exception names
      // rating_bar.
      id = R.id.rating_bar;
      RatingBar ratingBar = ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      id = R.id.banner_view;
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout; otherwise
      // every one of the 25 fields is non-null.
      return new ActivityMagazineDetailsBinding((LinearLayout) rootView, toolbar, scrollView, imageView, headerText, subtitleText, detailText, appBarLayout, collapsingToolbar, infoText, contentView, headerView, listView, addressText, phoneText, distanceText, favoriteButton, shareButton, commentsView, photoList, courseList, commentInput, emptyStateView, ratingBar, dividerView, bannerView);
    }
    // getResourceName yields the package:type/entry form, so the message shows the id's name
    // rather than the raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
