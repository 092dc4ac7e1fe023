/*
 * Binds the gallery image layout, a FrameLayout root holding one PhotoView, to a typed field.
 * Callers either use one of the inflate methods, which both finish in bind, or call bind with an
 * already inflated root. bind either returns a complete binding or throws with the resource name
 * of the missing view.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.github.chrisbanes.photoview.PhotoView;

import de.lorletec.R;

public final class FragmentGalleryImageBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final PhotoView photoView;

  private FragmentGalleryImageBinding(@NonNull FrameLayout rootView, @NonNull PhotoView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the next step so that bind receives the inflated root, not the parent.
    View root = inflater.inflate(R.layout.fragment_gallery_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryImageBinding bind(@NonNull View rootView) {
    // The single required child is looked up; if it is missing, its id is reported.
    int id;
    missingId: {
      id = R.id.photo_view;
      PhotoView photoView = (PhotoView) ViewBindings.findChildViewById(rootView, id);
      if (photoView == null) {
        break missingId;
      }

      // Casting the root to FrameLayout throws a ClassCastException for any other root type.
      return new FragmentGalleryImageBinding((FrameLayout) rootView, photoView);
    }
    // Reached only through the break, with id equal to R.id.photo_view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
