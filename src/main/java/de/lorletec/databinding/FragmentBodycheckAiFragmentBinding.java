/*
 * Wraps the views of fragment_bodycheck_ai_fragment under a LinearLayout root: two image views,
 * two sets of label, date text and check box, and a submit button. The private constructor looks
 * up all nine ids with findViewById, and bind rejects the instance when any field is null,
 * checking in declaration order. Both inflate overloads inflate the layout unattached and finish
 * in bind. Every public path yields a fully populated binding or an exception.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of fragment_bodycheck_ai_fragment, looked up once by id.
 */
public final class FragmentBodycheckAiFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as an AppCompatImageView rather than a button. The id must resolve to an image view, or
   * the constructor's assignment throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView closeButton;

  @NonNull
  public final AppCompatImageView professionalView;

  @NonNull
  public final AppCompatTextView trainingLabel;

  @NonNull
  public final AppCompatTextView trainingDate;

  @NonNull
  public final AppCompatCheckBox trainingCheck;

  @NonNull
  public final AppCompatTextView nutritionLabel;

  @NonNull
  public final AppCompatTextView nutritionDate;

  @NonNull
  public final AppCompatCheckBox nutritionCheck;

  @NonNull
  public final MaterialButton submitButton;

  /**
   * Each lookup searches the root and its descendants and casts to the field type. Results can be
   * null here and are only validated in bind.
   */
  private FragmentBodycheckAiFragmentBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.closeButton = rootView.findViewById(R.id.closeButton);
    this.professionalView = rootView.findViewById(R.id.professionalView);
    this.trainingLabel = rootView.findViewById(R.id.trainingLabel);
    this.trainingDate = rootView.findViewById(R.id.trainingDate);
    this.trainingCheck = rootView.findViewById(R.id.trainingCheck);
    this.nutritionLabel = rootView.findViewById(R.id.nutritionLabel);
    this.nutritionDate = rootView.findViewById(R.id.nutritionDate);
    this.nutritionCheck = rootView.findViewById(R.id.nutritionCheck);
    this.submitButton = rootView.findViewById(R.id.submitButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBodycheckAiFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBodycheckAiFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToRoot false, the inflater returns the layout root rather than parent. The
    // following addView needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bodycheck_ai_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static FragmentBodycheckAiFragmentBinding bind(@NonNull View rootView) {
    // Casting first means a root that is not a LinearLayout fails with ClassCastException before
    // the nine null checks run.
    FragmentBodycheckAiFragmentBinding binding = new FragmentBodycheckAiFragmentBinding((LinearLayout) rootView);
    if (binding.closeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.closeButton));
    }
    if (binding.professionalView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.professionalView));
    }
    if (binding.trainingLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.trainingLabel));
    }
    if (binding.trainingDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.trainingDate));
    }
    // Each training and nutrition set is checked as label, then date, then check box. With
    // trainingCheck and nutritionLabel both absent, the exception names trainingCheck.
    if (binding.trainingCheck == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.trainingCheck));
    }
    if (binding.nutritionLabel == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nutritionLabel));
    }
    if (binding.nutritionDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nutritionDate));
    }
    if (binding.nutritionCheck == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.nutritionCheck));
    }
    if (binding.submitButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.submitButton));
    }
    // Returned only after all nine checks pass, so callers can rely on every field being non-null.
    return binding;
  }
}
