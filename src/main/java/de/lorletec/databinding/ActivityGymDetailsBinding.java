/*
 * Holds typed references to the views of the gym details layout, so callers can reach them without
 * repeated lookups. Both inflate overloads build the view tree and hand its root to bind. bind
 * looks up each required id under that root in a fixed order and passes the results to the private
 * constructor. The view with id tab_main is wrapped in its own ActivityGymTabMainBinding. Any
 * missing view ends binding with a NullPointerException naming its id, so a returned instance has
 * every field set.
 */
package de.lorletec.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;
import de.lorletec.ui.view.CommentAndImageEditText;

/**
 * Binding for activity_gym_details.
 */
public final class ActivityGymDetailsBinding implements ViewBinding {
  /**
   * Root of the inflated tree, cast to LinearLayout in bind and exposed only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final View sectionView;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView detailText;
  @NonNull
  public final NestedScrollView scrollView;
  @NonNull
  public final CommentAndImageEditText commentInput;
  @NonNull
  public final FrameLayout mediaContainer;
  /**
   * Binding for the tab section, built by ActivityGymTabMainBinding.bind from the view with id
   * tab_main, so all of its own fields are resolved as well.
   */
  @NonNull
  public final ActivityGymTabMainBinding tabMain;
  private ActivityGymDetailsBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull View sectionView, @NonNull ImageView imageView, @NonNull TextView detailText, @NonNull NestedScrollView scrollView, @NonNull CommentAndImageEditText commentInput, @NonNull FrameLayout mediaContainer, @NonNull ActivityGymTabMainBinding tabMain) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.sectionView = sectionView;
    this.imageView = imageView;
    this.detailText = detailText;
    this.scrollView = scrollView;
    this.commentInput = commentInput;
    this.mediaContainer = mediaContainer;
    this.tabMain = tabMain;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  /**
   * Inflates with no parent and without attaching, so the caller must add getRoot to a hierarchy
   * itself.
   */
  @NonNull
  public static ActivityGymDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityGymDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create layout parameters for the root.
    // Attaching is always done by hand in the next step, so attachToParent true requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_gym_details, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityGymDetailsBinding bind(@NonNull View rootView) {
    // Holds the id of the current lookup, so after a break out of the labelled block it still
    // identifies the view that was not found.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.section_view;
      View sectionView = ViewBindings.findChildViewById(rootView, id);
      if (sectionView == null) {
        break missingId;
      }

      // Field names need not match ids: imageView is bound from gym_image and detailText from
      // gym_description.
      id = R.id.gym_image;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.gym_description;
      TextView detailText = ViewBindings.findChildViewById(rootView, id);
      if (detailText == null) {
        break missingId;
      }

      id = R.id.scroll_view;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.comment_input;
      CommentAndImageEditText commentInput = ViewBindings.findChildViewById(rootView, id);
      if (commentInput == null) {
        break missingId;
      }

      id = R.id.media_container;
      FrameLayout mediaContainer = ViewBindings.findChildViewById(rootView, id);
      if (mediaContainer == null) {
        break missingId;
      }

      id = R.id.tab_main;
      // Only the tab section's root is fetched here; the following bind call resolves its children
      // and throws its own exception naming any child that is absent.
      View tabMain_ = ViewBindings.findChildViewById(rootView, id);
      if (tabMain_ == null) {
        break missingId;
      }
      ActivityGymTabMainBinding tabMain = ActivityGymTabMainBinding.bind(tabMain_);

      // The cast requires the layout root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGymDetailsBinding((LinearLayout) rootView, toolbar, sectionView, imageView, detailText, scrollView, commentInput, mediaContainer, tabMain);
    }
    // Reached only through a break. getResourceName turns the numeric id into its
    // package:type/entry name, so a missing section_view produces a message ending in that
    // readable name rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
