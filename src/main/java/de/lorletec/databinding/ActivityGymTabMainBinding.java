/*
 * Wraps the tab section layout, giving typed access to its six child views and its root. It can be
 * inflated on its own, or bound to an existing subtree, as ActivityGymDetailsBinding does with its
 * tab_main view. bind looks up each id in order and fails with a NullPointerException on the first
 * one that is absent, so a returned instance has all fields non-null.
 */
package de.lorletec.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

/**
 * Binding for activity_gym_tab_main.
 */
public final class ActivityGymTabMainBinding implements ViewBinding {
  /**
   * The view bind was called with, cast to LinearLayout; when nested, this is the tab_main view of
   * the enclosing layout.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final TextView headerText;
  @NonNull
  public final TextView addressText;
  @NonNull
  public final TextView footerText;
  @NonNull
  public final View bannerView;
  @NonNull
  public final View commentsView;
  @NonNull
  public final RecyclerView photoList;
  private ActivityGymTabMainBinding(@NonNull LinearLayout rootView, @NonNull TextView headerText, @NonNull TextView addressText, @NonNull TextView footerText, @NonNull View bannerView, @NonNull View commentsView, @NonNull RecyclerView photoList) {
    this.rootView = rootView;
    this.headerText = headerText;
    this.addressText = addressText;
    this.footerText = footerText;
    this.bannerView = bannerView;
    this.commentsView = commentsView;
    this.photoList = photoList;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityGymTabMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityGymTabMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating detached and then adding by hand means attachToParent true needs a non-null
    // parent. When a parent is given, it still supplies the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_gym_tab_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityGymTabMainBinding bind(@NonNull View rootView) {
    // After a break out of the labelled block, id still holds the failed lookup, which the
    // exception message reports.
    int id;
    missingId: {
      // headerText comes from gym_title and addressText from gym_address; the lookup uses these
      // ids, not the field names.
      id = R.id.gym_title;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.gym_address;
      TextView addressText = ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.banner_view;
      View bannerView = ViewBindings.findChildViewById(rootView, id);
      if (bannerView == null) {
        break missingId;
      }

      // commentsView and bannerView are held as plain View, so anything beyond View methods needs
      // a cast by the caller.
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

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityGymTabMainBinding((LinearLayout) rootView, headerText, addressText, footerText, bannerView, commentsView, photoList);
    }
    // Example: if footer_text is absent, gym_title and gym_address resolve, the third lookup
    // breaks, and the message carries footer_text's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
