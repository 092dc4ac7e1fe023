/*
 * Exposes the thirteen views of activity_routine_category_detail beside a LinearLayout root: a
 * toolbar, a header image, text fields, two progress bars, a button and two RecyclerViews. The
 * constructor resolves every view with findViewById at once. bind, which inflate also uses, then
 * checks the fields in declaration order. The first null field stops bind with a
 * NullPointerException carrying that view's full resource name, so a returned binding has all
 * thirteen fields filled.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of activity_routine_category_detail, looked up once by id.
 */
public final class ActivityRoutineCategoryDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView memberSince;

  @NonNull
  public final AppCompatTextView duration;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton btnActivate;

  /**
   * A second ProgressBar, distinct from progress and resolved from its own id.
   */
  @NonNull
  public final ProgressBar loading;

  @NonNull
  public final RecyclerView postsList;

  @NonNull
  public final RecyclerView categoriesList;

  /**
   * All lookups happen here without stopping on a miss, so the constructor never throws for an
   * absent id; it leaves that field null for bind to detect. findViewById also matches the root
   * itself.
   */
  private ActivityRoutineCategoryDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.headerImage = rootView.findViewById(R.id.headerImage);
    this.title = rootView.findViewById(R.id.title);
    this.subtitle = rootView.findViewById(R.id.subtitle);
    this.description = rootView.findViewById(R.id.description);
    this.memberSince = rootView.findViewById(R.id.memberSince);
    this.duration = rootView.findViewById(R.id.duration);
    this.progressText = rootView.findViewById(R.id.progressText);
    this.progress = rootView.findViewById(R.id.progress);
    this.btnActivate = rootView.findViewById(R.id.btnActivate);
    this.loading = rootView.findViewById(R.id.loading);
    this.postsList = rootView.findViewById(R.id.postsList);
    this.categoriesList = rootView.findViewById(R.id.categoriesList);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutineCategoryDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the root's layout_ attributes are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutineCategoryDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the parent only supplies LayoutParams; when attachToParent is true
    // the parent must not be null.
    View root = inflater.inflate(R.layout.activity_routine_category_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static ActivityRoutineCategoryDetailBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a LinearLayout throws ClassCastException before any
    // view is checked.
    ActivityRoutineCategoryDetailBinding binding = new ActivityRoutineCategoryDetailBinding((LinearLayout) rootView);
    // The checks run in field order and only the first null is reported; if title and duration are
    // both absent, the message names title alone.
    if (binding.toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    if (binding.headerImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.headerImage));
    }
    if (binding.title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    if (binding.subtitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.subtitle));
    }
    if (binding.description == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.description));
    }
    if (binding.memberSince == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.memberSince));
    }
    if (binding.duration == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.duration));
    }
    if (binding.progressText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressText));
    }
    if (binding.progress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progress));
    }
    if (binding.btnActivate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnActivate));
    }
    if (binding.loading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loading));
    }
    if (binding.postsList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.postsList));
    }
    if (binding.categoriesList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.categoriesList));
    }
    // Reaching here means every field is non-null, matching the @NonNull marks on the public
    // fields.
    return binding;
  }
}
