/*
 * Exposes the two children of the food plan results layout, a progress bar and a scrollable web
 * view, as typed fields over a FrameLayout root. Both inflate methods end in bind. bind also
 * accepts a root that was inflated elsewhere, and it either fills every field or throws a
 * NullPointerException naming the missing id.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.lorletec.R;
import de.lorletec.common.views.CustomScrollableWebView;

public final class FragmentFoodplanResultsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final CustomScrollableWebView webView;

  private FragmentFoodplanResultsBinding(@NonNull FrameLayout rootView,
      @NonNull ProgressBar progressBar, @NonNull CustomScrollableWebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodplanResultsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodplanResultsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so that its layout params apply. Attaching happens below, so the
    // method returns the inflated view rather than the parent. A true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_foodplan_results, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodplanResultsBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.progress;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      CustomScrollableWebView webView = (CustomScrollableWebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The root must be a FrameLayout; any other root type fails here with a ClassCastException,
      // even after both children were found.
      return new FragmentFoodplanResultsBinding((FrameLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
