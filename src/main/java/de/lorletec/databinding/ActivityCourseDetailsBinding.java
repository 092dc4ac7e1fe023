/*
 * Holds typed references to the views of the course details layout, so callers need no repeated id
 * lookups. inflate builds the view tree and hands it to bind. bind finds eighteen required views
 * and throws naming the first one that is absent. Only after all eighteen are found does it call
 * the private constructor, which stores them and then looks up twelve further views by id itself.
 * The root must be a LinearLayout, and every field is final, so each keeps pointing at the same
 * view for the binding's life.
 */
package de.lorletec.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;
import com.google.android.material.tabs.TabLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.appbar.CollapsingToolbarLayout;
import de.lorletec.R;
import de.lorletec.ui.view.CommentAndImageEditText;

/**
 * Binding for activity_course_details.
 */
public final class ActivityCourseDetailsBinding implements ViewBinding {
  /**
   * getRoot returns this view; the cast in bind requires the inflated root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final TextView headerText;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final AppCompatButton actionButton;
  @NonNull
  public final AppBarLayout appBarLayout;
  @NonNull
  public final CollapsingToolbarLayout collapsingToolbar;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final View headerView;
  @NonNull
  public final TextView addressText;
  @NonNull
  public final TextView infoText;
  @NonNull
  public final TextView phoneText;
  @NonNull
  public final TextView distanceText;
  @NonNull
  public final ImageButton favoriteButton;
  @NonNull
  public final ImageButton shareButton;
  @NonNull
  public final View contentView;
  @NonNull
  public final RecyclerView listView;
  @NonNull
  public final CommentAndImageEditText commentInput;
  @NonNull
  public final View emptyStateView;

  /** The course screen's own views (schedule, holidays, video, livestreams, comment button), looked up by id. */
  public final TextView titleText;
  public final RecyclerView slotList;
  public final RecyclerView weekdayList;
  public final TextView weekdayTitle;
  public final ViewPager dayPager;
  public final TabLayout dayTabs;
  public final TextView holidayTitle;
  public final RecyclerView holidayList;
  public final ImageView videoImage;
  public final View playButton;
  public final View livestreamsButton;
  public final View commentButton;
  /**
   * Private, so instances come only from bind, which has already found the first eighteen views;
   * the constructor does no checks of its own.
   */
  private ActivityCourseDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull TextView headerText, @NonNull NestedScrollView scrollView, @NonNull AppCompatButton actionButton, @NonNull AppBarLayout appBarLayout, @NonNull CollapsingToolbarLayout collapsingToolbar, @NonNull ImageView imageView, @NonNull View headerView, @NonNull TextView addressText, @NonNull TextView infoText, @NonNull TextView phoneText, @NonNull TextView distanceText, @NonNull ImageButton favoriteButton, @NonNull ImageButton shareButton, @NonNull View contentView, @NonNull RecyclerView listView, @NonNull CommentAndImageEditText commentInput, @NonNull View emptyStateView) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerText = headerText;
    this.scrollView = scrollView;
    this.actionButton = actionButton;
    this.appBarLayout = appBarLayout;
    this.collapsingToolbar = collapsingToolbar;
    this.imageView = imageView;
    this.headerView = headerView;
    this.addressText = addressText;
    this.infoText = infoText;
    this.phoneText = phoneText;
    this.distanceText = distanceText;
    this.favoriteButton = favoriteButton;
    this.shareButton = shareButton;
    this.contentView = contentView;
    this.listView = listView;
    this.commentInput = commentInput;
    this.emptyStateView = emptyStateView;
    // These twelve use plain findViewById on the root, which matches the root itself or any
    // descendant and returns null when the id is absent; bind does not require them, so each may
    // be null.
    this.titleText = rootView.findViewById(R.id.title_text);
    this.slotList = rootView.findViewById(R.id.slot_list);
    this.weekdayList = rootView.findViewById(R.id.weekday_list);
    this.weekdayTitle = rootView.findViewById(R.id.weekday_title);
    this.dayPager = rootView.findViewById(R.id.day_pager);
    this.dayTabs = rootView.findViewById(R.id.day_tabs);
    this.holidayTitle = rootView.findViewById(R.id.holiday_title);
    this.holidayList = rootView.findViewById(R.id.holiday_list);
    this.videoImage = rootView.findViewById(R.id.video_image);
    this.playButton = rootView.findViewById(R.id.play_button);
    this.livestreamsButton = rootView.findViewById(R.id.livestreams_button);
    this.commentButton = rootView.findViewById(R.id.comment_button);
  }
  /**
   * The root is the view handed to bind, which is the top of the inflated layout when the binding
   * came from inflate.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and is not
    // attached anywhere.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityCourseDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed only so the inflater can build matching layout params for the root; the
    // explicit addView below does the attaching, so parent must be non-null when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.activity_course_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attaching, so a missing view throws with the root already added to
    // parent.
    return bind(root);
  }
  @NonNull
  public static ActivityCourseDetailsBinding bind(@NonNull View rootView) {
    // id always holds the id of the lookup in progress, so when a check breaks out of the labeled
    // block, the code after it knows which view was missing.
    int id;
    missingId: {
      id = R.id.toolbar;
      // findChildViewById searches the root's children and their descendants; a null result jumps
      // to the error path and skips every later lookup.
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.header_text;
      // Example: if the toolbar is found but no header_text exists, id is R.id.header_text at the
      // break, and the exception message ends with that resource's name.
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.action_button;
      AppCompatButton actionButton = ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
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

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_view;
      View headerView = ViewBindings.findChildViewById(rootView, id);
      if (headerView == null) {
        break missingId;
      }

      id = R.id.address_text;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.info_text;
      TextView infoText = ViewBindings.findChildViewById(rootView, id);
      if (infoText == null) {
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

      id = R.id.content_view;
      View contentView = ViewBindings.findChildViewById(rootView, id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.list_view;
      RecyclerView listView = ViewBindings.findChildViewById(rootView, id);
      if (listView == null) {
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

      // Reached only when all eighteen lookups succeeded; the cast throws ClassCastException if
      // the root is not a LinearLayout.
      return new ActivityCourseDetailsBinding((LinearLayout) rootView, toolbar, headerText, scrollView, actionButton, appBarLayout, collapsingToolbar, imageView, headerView, addressText, infoText, phoneText, distanceText, favoriteButton, shareButton, contentView, listView, commentInput, emptyStateView);
    }
    // getResourceName turns the numeric id into its package:type/entry name for a readable
    // message; it throws Resources.NotFoundException if those resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
