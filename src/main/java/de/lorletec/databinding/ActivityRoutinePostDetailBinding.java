/*
 * Holds the eight views of activity_routine_post_detail under a LinearLayout root: a toolbar, a
 * header image, four text views, a done button and a loading bar. The constructor fills all fields
 * by findViewById in one pass. bind, reached directly or from inflate, then rejects the binding at
 * the first field still null. The thrown NullPointerException carries that view's full resource
 * name, so a returned binding has no null field.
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
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of activity_routine_post_detail, looked up once by id.
 */
public final class ActivityRoutinePostDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatImageView headerImage;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final AppCompatTextView dayText;

  @NonNull
  public final AppCompatTextView description;

  @NonNull
  public final AppCompatTextView progressText;

  @NonNull
  public final MaterialButton btnDone;

  @NonNull
  public final ProgressBar loading;

  /**
   * Lookups here never throw; an id absent from the tree leaves its field null, and findViewById
   * includes the root itself in the search.
   */
  private ActivityRoutinePostDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.headerImage = rootView.findViewById(R.id.headerImage);
    this.title = rootView.findViewById(R.id.title);
    this.dayText = rootView.findViewById(R.id.dayText);
    this.description = rootView.findViewById(R.id.description);
    this.progressText = rootView.findViewById(R.id.progressText);
    this.btnDone = rootView.findViewById(R.id.btnDone);
    this.loading = rootView.findViewById(R.id.loading);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRoutinePostDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent means the root gets no LayoutParams from its layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRoutinePostDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies LayoutParams; a true attachToParent needs a non-null
    // parent to add the root to.
    View root = inflater.inflate(R.layout.activity_routine_post_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static ActivityRoutinePostDetailBinding bind(@NonNull View rootView) {
    // A root of another type than LinearLayout fails this cast with ClassCastException before any
    // field is checked.
    ActivityRoutinePostDetailBinding binding = new ActivityRoutinePostDetailBinding((LinearLayout) rootView);
    // Checks follow field order, so with dayText and btnDone both absent only dayText is named.
    if (binding.toolbar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    if (binding.headerImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.headerImage));
    }
    if (binding.title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    if (binding.dayText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.dayText));
    }
    if (binding.description == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.description));
    }
    if (binding.progressText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressText));
    }
    if (binding.btnDone == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.btnDone));
    }
    if (binding.loading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loading));
    }
    // Every field is non-null at this point.
    return binding;
  }
}
