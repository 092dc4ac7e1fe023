/*
 * Resolves the header text, six edit fields and save button of fragment_ai_calories_edit into
 * final fields of one object. Construction and validation are split: the private constructor runs
 * every lookup, then bind walks the fields and throws on the first null. The inflate overloads
 * always reach bind, so all three entry points share the same checks.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of fragment_ai_calories_edit, looked up once by id.
 */
public final class FragmentAiCaloriesEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView headerText;

  @NonNull
  public final AppCompatEditText exerciseCaloriesEdit;

  @NonNull
  public final AppCompatEditText caloriesEdit;

  @NonNull
  public final AppCompatEditText carbsEdit;

  @NonNull
  public final AppCompatEditText fiberEdit;

  @NonNull
  public final AppCompatEditText proteinEdit;

  @NonNull
  public final AppCompatEditText fatEdit;

  @NonNull
  public final MaterialButton saveButton;

  /**
   * Lookups use View.findViewById, which also matches the root itself and any depth below it. Each
   * assignment to a typed field casts, so a mismatched view type fails here with
   * ClassCastException.
   */
  private FragmentAiCaloriesEditBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.headerText = rootView.findViewById(R.id.headerText);
    this.exerciseCaloriesEdit = rootView.findViewById(R.id.exerciseCaloriesEdit);
    this.caloriesEdit = rootView.findViewById(R.id.caloriesEdit);
    this.carbsEdit = rootView.findViewById(R.id.carbsEdit);
    this.fiberEdit = rootView.findViewById(R.id.fiberEdit);
    this.proteinEdit = rootView.findViewById(R.id.proteinEdit);
    this.fatEdit = rootView.findViewById(R.id.fatEdit);
    this.saveButton = rootView.findViewById(R.id.saveButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiCaloriesEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiCaloriesEditBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the root returned to bind is the layout's own root. When
    // attachToParent is true, parent has to be non-null for addView.
    View root = inflater.inflate(R.layout.fragment_ai_calories_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static FragmentAiCaloriesEditBinding bind(@NonNull View rootView) {
    // If the inflated root is not a LinearLayout, this cast throws ClassCastException before a
    // single field is checked.
    FragmentAiCaloriesEditBinding binding = new FragmentAiCaloriesEditBinding((LinearLayout) rootView);
    // Checks run top to bottom in field order. With exerciseCaloriesEdit and saveButton both
    // missing, the message names only exerciseCaloriesEdit.
    if (binding.headerText == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.headerText));
    }
    if (binding.exerciseCaloriesEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.exerciseCaloriesEdit));
    }
    if (binding.caloriesEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.caloriesEdit));
    }
    if (binding.carbsEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carbsEdit));
    }
    if (binding.fiberEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fiberEdit));
    }
    if (binding.proteinEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.proteinEdit));
    }
    if (binding.fatEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fatEdit));
    }
    if (binding.saveButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saveButton));
    }
    // All eight fields are non-null past this point, and this is the only place the binding is
    // handed out.
    return binding;
  }
}
