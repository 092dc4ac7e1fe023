/*
 * Inflates fragment_ralvanex_your_year and binds its image view and progress bar under a
 * FrameLayout root. The private constructor stores whatever findViewById returns, possibly null.
 * bind validates the fields only after construction. Because bind is the only caller of the
 * constructor, no binding with a null field reaches a caller.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of fragment_ralvanex_your_year, looked up once by id.
 */
public final class FragmentRalvanexYourYearBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  private FragmentRalvanexYourYearBinding(@NonNull FrameLayout rootView) {
    this.rootView = rootView;
    // findViewById returns null instead of throwing when an id is absent, so these fields can be
    // null until bind checks them.
    this.imageView = rootView.findViewById(R.id.imageView);
    this.progressBar = rootView.findViewById(R.id.progressBar);
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRalvanexYourYearBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRalvanexYourYearBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout attributes. With attachToParent true, addView requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_ralvanex_your_year, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static FragmentRalvanexYourYearBinding bind(@NonNull View rootView) {
    FragmentRalvanexYourYearBinding binding = new FragmentRalvanexYourYearBinding((FrameLayout) rootView);
    // imageView is checked before progressBar, so when both are missing only imageView is named in
    // the exception.
    if (binding.imageView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.imageView));
    }
    if (binding.progressBar == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.progressBar));
    }
    return binding;
  }
}
