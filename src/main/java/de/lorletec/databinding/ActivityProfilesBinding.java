/*
 * Binds activity_profiles, whose FrameLayout root holds an inner LinearLayout, a toolbar, a
 * SwipeRefreshLayout and a RecyclerView. inflate produces the tree and defers to bind, which
 * resolves the four children in a fixed order. bind stops at the first absent child with a
 * NullPointerException naming it.
 */
package de.lorletec.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

/**
 * Binding for activity_profiles.
 */
public final class ActivityProfilesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;
  @NonNull
  public final LinearLayout rootLayout;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final SwipeRefreshLayout swipeRefresh;
  @NonNull
  public final RecyclerView recyclerView;
  private ActivityProfilesBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout rootLayout, @NonNull Toolbar toolbar, @NonNull SwipeRefreshLayout swipeRefresh, @NonNull RecyclerView recyclerView) {
    this.rootView = rootView;
    this.rootLayout = rootLayout;
    this.toolbar = toolbar;
    this.swipeRefresh = swipeRefresh;
    this.recyclerView = recyclerView;
  }
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityProfilesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false the returned view is the layout root itself, which bind then casts;
    // attaching is a separate step that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profiles, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityProfilesBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id left on the view that was missing; if
    // root_layout and toolbar exist but swipe_refresh does not, the message names swipe_refresh
    // and recycler_view is never looked up.
    missingId: {
      id = R.id.root_layout;
      LinearLayout rootLayout = ViewBindings.findChildViewById(rootView, id);
      if (rootLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.swipe_refresh;
      SwipeRefreshLayout swipeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (swipeRefresh == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise the cast throws ClassCastException.
      return new ActivityProfilesBinding((FrameLayout) rootView, rootLayout, toolbar, swipeRefresh, recyclerView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
