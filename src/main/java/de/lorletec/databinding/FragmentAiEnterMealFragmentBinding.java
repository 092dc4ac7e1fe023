/*
 * Gives typed access to the views of fragment_ai_enter_meal_fragment, whose root is a
 * ConstraintLayout holding a headline, an image, an edit field, a submit button and two constraint
 * Group helpers. The constructor resolves all six ids, and bind throws for the first one that came
 * back null, so a returned instance has every field set. Both inflate overloads end in the same
 * bind.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of fragment_ai_enter_meal_fragment, looked up once by id.
 */
public final class FragmentAiEnterMealFragmentBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView headline;

  @NonNull
  public final AppCompatImageView avatarImage;

  /**
   * A ConstraintLayout Group applies its own visibility to the views it references; it is a
   * helper, not a container.
   */
  @NonNull
  public final Group inputGroup;

  @NonNull
  public final AppCompatEditText mealText;

  @NonNull
  public final MaterialButton submitButton;

  @NonNull
  public final Group progressGroup;

  /**
   * The constructor takes the ConstraintLayout root, and findViewById searches it and its
   * descendants, casting each result to the field's type.
   */
  private FragmentAiEnterMealFragmentBinding(@NonNull ConstraintLayout rootView) {
    this.rootView = rootView;
    this.headline = rootView.findViewById(R.id.headline);
    this.avatarImage = rootView.findViewById(R.id.avatarImage);
    this.inputGroup = rootView.findViewById(R.id.inputGroup);
    this.mealText = rootView.findViewById(R.id.mealText);
    this.submitButton = rootView.findViewById(R.id.submitButton);
    this.progressGroup = rootView.findViewById(R.id.progressGroup);
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiEnterMealFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiEnterMealFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attached during inflation, so bind receives the ConstraintLayout root. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.fragment_ai_enter_meal_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static FragmentAiEnterMealFragmentBinding bind(@NonNull View rootView) {
    // The root must be a ConstraintLayout, or this cast throws ClassCastException before any
    // missing-view check.
    FragmentAiEnterMealFragmentBinding binding = new FragmentAiEnterMealFragmentBinding((ConstraintLayout) rootView);
    // Order matters only for the message: the first null field in declaration order, starting with
    // headline, is the one named.
    if (binding.headline == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.headline));
    }
    if (binding.avatarImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatarImage));
    }
    if (binding.inputGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.inputGroup));
    }
    if (binding.mealText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mealText));
    }
    if (binding.submitButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitButton));
    }
    if (binding.progressGroup == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressGroup));
    }
    return binding;
  }
}
