/*
 * Binds fragment_ai_calories_history, a LinearLayout holding a TabLayoutAuto2 and a ViewPager2, to
 * an object exposing both. The private constructor finds the two views, and bind rejects the
 * result if either is null. An instance obtained from bind or from either inflate overload
 * therefore always has both set.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.viewpager2.widget.ViewPager2;
import de.lorletec.view.viewpager2.TabLayoutAuto2;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of fragment_ai_calories_history, looked up once by id.
 */
public final class FragmentAiCaloriesHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TabLayoutAuto2 tabLayout;

  @NonNull
  public final ViewPager2 viewPager;

  /**
   * Fields are assigned straight from findViewById, which can return null. bind is where that is
   * caught, so nothing else may call this constructor.
   */
  private FragmentAiCaloriesHistoryBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tabLayout = rootView.findViewById(R.id.tabLayout);
    this.viewPager = rootView.findViewById(R.id.viewPager);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAiCaloriesHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAiCaloriesHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent, if given, only shapes layout params. addView attaches manually and needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_ai_calories_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static FragmentAiCaloriesHistoryBinding bind(@NonNull View rootView) {
    FragmentAiCaloriesHistoryBinding binding = new FragmentAiCaloriesHistoryBinding((LinearLayout) rootView);
    if (binding.tabLayout == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.tabLayout));
    }
    if (binding.viewPager == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.viewPager));
    }
    return binding;
  }
}
