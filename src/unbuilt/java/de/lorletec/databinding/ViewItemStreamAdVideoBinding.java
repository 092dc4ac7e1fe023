/*
 * Binds a layout consisting of a single ExoPlayerView and nothing else. inflate creates it and
 * passes it to bind, which needs no id lookup: the root view is cast and stored as both rootView
 * and videoView, so both return the same player view.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.alsavio.ui.ExoPlayerView;

import de.lorletec.R;

public final class ViewItemStreamAdVideoBinding implements ViewBinding {
  @NonNull
  private final ExoPlayerView rootView;

  /**
   * Same instance as the root; there is no child view to look up.
   */
  @NonNull
  public final ExoPlayerView videoView;

  private ViewItemStreamAdVideoBinding(@NonNull ExoPlayerView rootView,
      @NonNull ExoPlayerView videoView) {
    this.rootView = rootView;
    this.videoView = videoView;
  }

  @Override
  @NonNull
  public ExoPlayerView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemStreamAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemStreamAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the player view itself, which bind requires.
    View root = inflater.inflate(R.layout.view_item_stream_ad_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemStreamAdVideoBinding bind(@NonNull View rootView) {
    // Explicit check, since no id lookup would otherwise reject a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ExoPlayerView.
    ExoPlayerView videoView = (ExoPlayerView) rootView;

    return new ViewItemStreamAdVideoBinding((ExoPlayerView) rootView, videoView);
  }
}
