/*
 * Looks up the eight views of activity_profile once, in the constructor, and exposes them as
 * public fields beside the CoordinatorLayout root. The private constructor is reached only from
 * inflate, so every binding comes from a freshly inflated tree rather than from an existing view.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;

import de.lorletec.R;

/**
 * Views of activity_profile, looked up once by id.
 */
public final class ActivityProfileBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout appBarContent;

  @NonNull
  public final TabLayout tabs;

  @NonNull
  public final ViewPager pager;

  @NonNull
  public final View eventsFilter;

  @NonNull
  public final SwipeRefreshLayout swipeRefresh;

  @NonNull
  public final View commentView;

  @NonNull
  public final ProgressBar progress;

  /**
   * Each field takes the result of findViewById on the root, which searches the root and all its
   * descendants and yields null when the id is absent; the value is stored as returned.
   */
  private ActivityProfileBinding(@NonNull CoordinatorLayout rootView) {
    this.rootView = rootView;
    this.appBar = rootView.findViewById(R.id.app_bar);
    this.appBarContent = rootView.findViewById(R.id.app_bar_content);
    this.tabs = rootView.findViewById(R.id.tabs);
    this.pager = rootView.findViewById(R.id.pager);
    this.eventsFilter = rootView.findViewById(R.id.events_filter);
    this.swipeRefresh = rootView.findViewById(R.id.swipe_refresh);
    this.commentView = rootView.findViewById(R.id.comment_view);
    this.progress = rootView.findViewById(R.id.progress);
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only shapes LayoutParams; adding the view is left to the
    // attachToParent branch, which needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The cast requires the layout's root element to be a CoordinatorLayout; any other type throws
    // ClassCastException.
    return new ActivityProfileBinding((CoordinatorLayout) root);
  }
}
