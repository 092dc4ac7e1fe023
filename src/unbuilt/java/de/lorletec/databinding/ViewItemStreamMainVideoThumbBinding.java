/*
 * Binds a video thumbnail layout: a FrameLayout root holding one image view. inflate builds the
 * tree and passes it to bind, which finds the image by id. Unlike the bindings whose root is the
 * only view, the root here is a container and is kept only as rootView; a missing image makes bind
 * throw with that id's name.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

public final class ViewItemStreamMainVideoThumbBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The only child field; found under R.id.imageView below the root.
   */
  @NonNull
  public final AppCompatImageView imageView;

  private ViewItemStreamMainVideoThumbBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemStreamMainVideoThumbBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemStreamMainVideoThumbBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the FrameLayout root; attaching, if requested, is done by
    // addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_item_stream_main_video_thumb, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemStreamMainVideoThumbBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      // With one lookup, id can only ever hold R.id.imageView when the error path runs.
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewItemStreamMainVideoThumbBinding((FrameLayout) rootView, imageView);
    }
    // Reached only when the image lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
