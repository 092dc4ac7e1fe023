/*
 * Binds a layout made of one AppCompatImageView and no children. inflate creates it and passes it
 * to bind, which needs no id lookup: it casts the root and stores it as both rootView and
 * imageView, so the field and getRoot are the same view.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

public final class ViewItemStreamMainImageBinding implements ViewBinding {
  @NonNull
  private final AppCompatImageView rootView;

  /**
   * Same instance as the root, not a child found by id.
   */
  @NonNull
  public final AppCompatImageView imageView;

  private ViewItemStreamMainImageBinding(@NonNull AppCompatImageView rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public AppCompatImageView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemStreamMainImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemStreamMainImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the image root; attachToParent true then calls addView on the
    // parent, which must be non-null.
    View root = inflater.inflate(R.layout.view_item_stream_main_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemStreamMainImageBinding bind(@NonNull View rootView) {
    // Null is rejected explicitly because this bind performs no lookup that would fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an AppCompatImageView.
    AppCompatImageView imageView = (AppCompatImageView) rootView;

    return new ViewItemStreamMainImageBinding((AppCompatImageView) rootView, imageView);
  }
}
