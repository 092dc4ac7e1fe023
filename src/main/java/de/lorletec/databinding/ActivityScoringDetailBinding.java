/*
 * Exposes the toolbar, a TabLayout, a RecyclerView and a loading bar of activity_scoring_detail
 * beside their LinearLayout root. The constructor resolves all four at once by findViewById. bind,
 * which inflate also calls, then throws a NullPointerException at the first of them still null, in
 * field order.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.tabs.TabLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of activity_scoring_detail, looked up once by id.
 */
public final class ActivityScoringDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TabLayout scopeTabs;

  @NonNull
  public final RecyclerView list;

  @NonNull
  public final ProgressBar loading;

  /**
   * Lookups never throw here; an absent id just leaves its field null until bind checks it.
   */
  private ActivityScoringDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.scopeTabs = rootView.findViewById(R.id.scopeTabs);
    this.list = rootView.findViewById(R.id.list);
    this.loading = rootView.findViewById(R.id.loading);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScoringDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScoringDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true requires a non-null parent; otherwise the parent only shapes
    // LayoutParams.
    View root = inflater.inflate(R.layout.activity_scoring_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static ActivityScoringDetailBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with ClassCastException, before any field
    // check.
    ActivityScoringDetailBinding binding = new ActivityScoringDetailBinding((LinearLayout) rootView);
    // Only the first missing view is reported; with scopeTabs and loading both absent, the message
    // names scopeTabs.
    if (binding.toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    if (binding.scopeTabs == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scopeTabs));
    }
    if (binding.list == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.list));
    }
    if (binding.loading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loading));
    }
    // All four fields are non-null when the binding is returned.
    return binding;
  }
}
