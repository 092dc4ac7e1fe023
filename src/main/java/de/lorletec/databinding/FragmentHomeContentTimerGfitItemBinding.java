/*
 * Binds a layout whose root is a single AppCompatTextView, which serves as both getRoot() and
 * textView. The inflate overloads build the view from a fixed layout resource and pass it to bind,
 * which has no children to look up and only checks and casts the root.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;

public final class FragmentHomeContentTimerGfitItemBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  @NonNull
  public final AppCompatTextView textView;

  private FragmentHomeContentTimerGfitItemBinding(@NonNull AppCompatTextView rootView,
      @NonNull AppCompatTextView textView) {
    this.rootView = rootView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentHomeContentTimerGfitItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentHomeContentTimerGfitItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so that the root, not parent, is returned; parent must be non-null when
    // attachToParent is true.
    View root = inflater.inflate(2131558689, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentHomeContentTimerGfitItemBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No id lookup: the root itself is the text view, so a root of another class throws
    // ClassCastException here.
    AppCompatTextView textView = (AppCompatTextView) rootView;

    return new FragmentHomeContentTimerGfitItemBinding((AppCompatTextView) rootView, textView);
  }
}
