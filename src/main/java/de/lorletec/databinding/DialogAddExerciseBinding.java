/*
 * Connects the inflated dialog_add_exercise layout to thirteen typed views, among them edit
 * fields, buttons, a spinner and a ConstraintLayout Group. The private constructor looks every
 * view up by id. bind then checks each field for null in declaration order and throws on the first
 * one missing. Both inflate overloads end in bind, so a binding they return has every field set.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatSpinner;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of dialog_add_exercise, looked up once by id.
 */
public final class DialogAddExerciseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView header;

  @NonNull
  public final AppCompatImageView close;

  @NonNull
  public final AppCompatTextView date;

  @NonNull
  public final AppCompatSpinner exerciseSpinner;

  @NonNull
  public final MaterialButton customButton;

  @NonNull
  public final MaterialButton scanButton;

  @NonNull
  public final AppCompatImageView exerciseImage;

  @NonNull
  public final AppCompatEditText exerciseNameEdit;

  /**
   * A ConstraintLayout Group holds references to other views rather than drawing content;
   * visibility set on it applies to the views it references.
   */
  @NonNull
  public final Group customGroup;

  @NonNull
  public final AppCompatEditText weight;

  @NonNull
  public final AppCompatEditText sets;

  @NonNull
  public final AppCompatEditText repeats;

  @NonNull
  public final MaterialButton save;

  /**
   * All thirteen lookups run here without checks; a field is null when its id is absent, which
   * bind detects right after construction.
   */
  private DialogAddExerciseBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.header = rootView.findViewById(R.id.header);
    this.close = rootView.findViewById(R.id.close);
    this.date = rootView.findViewById(R.id.date);
    // The assignment target fixes the expected type, so a view of an unrelated class under
    // exerciseSpinner throws a ClassCastException in the constructor instead of being reported by
    // bind.
    this.exerciseSpinner = rootView.findViewById(R.id.exerciseSpinner);
    this.customButton = rootView.findViewById(R.id.customButton);
    this.scanButton = rootView.findViewById(R.id.scanButton);
    this.exerciseImage = rootView.findViewById(R.id.exerciseImage);
    this.exerciseNameEdit = rootView.findViewById(R.id.exerciseNameEdit);
    this.customGroup = rootView.findViewById(R.id.customGroup);
    this.weight = rootView.findViewById(R.id.weight);
    this.sets = rootView.findViewById(R.id.sets);
    this.repeats = rootView.findViewById(R.id.repeats);
    this.save = rootView.findViewById(R.id.save);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAddExerciseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAddExerciseBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; adding the root to it happens in the next step and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_add_exercise, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static DialogAddExerciseBinding bind(@NonNull View rootView) {
    // The cast and all lookups happen in the constructor before any check, so a root that is not a
    // LinearLayout fails before a missing view could be reported.
    DialogAddExerciseBinding binding = new DialogAddExerciseBinding((LinearLayout) rootView);
    // Checks follow field order, so only the first missing view is reported: with both date and
    // save absent, the message names date.
    if (binding.header == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.header));
    }
    if (binding.close == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.close));
    }
    if (binding.date == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.date));
    }
    if (binding.exerciseSpinner == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.exerciseSpinner));
    }
    if (binding.customButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.customButton));
    }
    if (binding.scanButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.scanButton));
    }
    if (binding.exerciseImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.exerciseImage));
    }
    if (binding.exerciseNameEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.exerciseNameEdit));
    }
    if (binding.customGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.customGroup));
    }
    // weight, sets and repeats are checked in that order after customGroup; a layout missing only
    // repeats passes eleven checks before throwing.
    if (binding.weight == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.weight));
    }
    if (binding.sets == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.sets));
    }
    if (binding.repeats == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.repeats));
    }
    if (binding.save == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.save));
    }
    // Reaching this return means all thirteen fields were found.
    return binding;
  }
}
