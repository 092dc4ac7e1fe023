/*
 * Binds the gallery video layout, a FrameLayout root holding an ExoPlayerView, to typed fields.
 * The inflate methods pass the inflated root to bind. bind needs only the player view and
 * otherwise throws a NullPointerException naming its id.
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

import com.alsavio.ui.ExoPlayerView;

import de.lorletec.R;

public final class FragmentGalleryVideoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final ExoPlayerView videoView;

  private FragmentGalleryVideoBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container, @NonNull ExoPlayerView videoView) {
    this.rootView = rootView;
    this.container = container;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGalleryVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGalleryVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params; the separate addView needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gallery_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGalleryVideoBinding bind(@NonNull View rootView) {
    // The root itself serves as the container; only the player view has to be found.
    int id;
    missingId: {
      // The cast runs before any lookup, so a root that is not a FrameLayout throws a
      // ClassCastException even when the player view exists.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.videoView;
      ExoPlayerView videoView = (ExoPlayerView) ViewBindings.findChildViewById(rootView, id);
      if (videoView == null) {
        break missingId;
      }

      return new FragmentGalleryVideoBinding((FrameLayout) rootView, container, videoView);
    }
    // Reached only through the break, with id equal to R.id.videoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
