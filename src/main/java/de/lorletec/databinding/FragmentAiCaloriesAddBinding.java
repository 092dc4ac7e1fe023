/*
 * Collects the title, template button, six edit fields and save button of fragment_ai_calories_add
 * into one object. The private constructor performs all the findViewById calls, and bind then
 * checks the resulting fields in declaration order. Nothing outside bind ever receives an instance
 * with a null field. Both inflate overloads inflate the layout and finish in bind.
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
 * Views of fragment_ai_calories_add, looked up once by id.
 */
public final class FragmentAiCaloriesAddBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final MaterialButton mealTemplate;

  @NonNull
  public final AppCompatEditText mealName;

  @NonNull
  public final AppCompatEditText calories;

  @NonNull
  public final AppCompatEditText carbohydrate;

  @NonNull
  public final AppCompatEditText protein;

  @NonNull
  public final AppCompatEditText fat;

  @NonNull
  public final AppCompatEditText fiber;

  @NonNull
  public final MaterialButton save;

  private FragmentAiCaloriesAddBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.title = rootView.findViewById(R.id.title);
    this.mealTemplate = rootView.findViewById(R.id.mealTemplate);
    this.mealName = rootView.findViewById(R.id.mealName);
    this.calories = rootView.findViewById(R.id.calories);
    this.carbohydrate = rootView.findViewById(R.id.carbohydrate);
    this.protein = rootView.findViewById(R.id.protein);
    this.fat = rootView.findViewById(R.id.fat);
    this.fiber = rootView.findViewById(R.id.fiber);
    this.save = rootView.findViewById(R.id.save);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiCaloriesAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiCaloriesAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind gets the layout root. Attaching happens through addView,
    // which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ai_calories_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static FragmentAiCaloriesAddBinding bind(@NonNull View rootView) {
    // The cast happens before any check, so a root that is not a LinearLayout throws
    // ClassCastException rather than the missing-view exception.
    FragmentAiCaloriesAddBinding binding = new FragmentAiCaloriesAddBinding((LinearLayout) rootView);
    // Checks follow field order, so with both title and save absent only the title id is reported.
    if (binding.title == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.title));
    }
    if (binding.mealTemplate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mealTemplate));
    }
    if (binding.mealName == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.mealName));
    }
    if (binding.calories == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.calories));
    }
    if (binding.carbohydrate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.carbohydrate));
    }
    if (binding.protein == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.protein));
    }
    if (binding.fat == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fat));
    }
    if (binding.fiber == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.fiber));
    }
    if (binding.save == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.save));
    }
    // Reached only when all nine lookups found a view, which makes the @NonNull field annotations
    // hold for the returned object.
    return binding;
  }
}
