/*
 * Binds a layout consisting of a single Space view. inflate builds it and hands it to bind, which
 * skips id lookups entirely: the root is cast once and stored as both rootView and space, so both
 * refer to the same view.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

public final class ViewItemStreamMainSpaceBinding implements ViewBinding {
  @NonNull
  private final Space rootView;

  /**
   * Same instance as the root returned by getRoot.
   */
  @NonNull
  public final Space space;

  private ViewItemStreamMainSpaceBinding(@NonNull Space rootView, @NonNull Space space) {
    this.rootView = rootView;
    this.space = space;
  }

  @Override
  @NonNull
  public Space getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemStreamMainSpaceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemStreamMainSpaceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the Space itself rather than the parent, so the cast in bind applies to it.
    View root = inflater.inflate(R.layout.view_item_stream_main_space, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemStreamMainSpaceBinding bind(@NonNull View rootView) {
    // Rejects a null root explicitly, since there is no lookup to catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not a Space.
    Space space = (Space) rootView;

    return new ViewItemStreamMainSpaceBinding((Space) rootView, space);
  }
}
