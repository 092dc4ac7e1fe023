/*
 * Binds a layout made of one ExoPlayerView and no children. inflate creates the view and passes it
 * to bind, which does no id lookup: it casts the root and stores it as both rootView and
 * videoView, so the field and getRoot always return the same player.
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

public final class ViewItemStreamMainVideoBinding implements ViewBinding {
  @NonNull
  private final ExoPlayerView rootView;

  /**
   * Same instance as the root; no child lookup is involved.
   */
  @NonNull
  public final ExoPlayerView videoView;

  private ViewItemStreamMainVideoBinding(@NonNull ExoPlayerView rootView,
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
  public static ViewItemStreamMainVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemStreamMainVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the player view itself instead of the parent, which bind
    // needs for its cast.
    View root = inflater.inflate(R.layout.view_item_stream_main_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemStreamMainVideoBinding bind(@NonNull View rootView) {
    // Explicit null rejection, since nothing else here would fail on a null root before the cast.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is not an ExoPlayerView.
    ExoPlayerView videoView = (ExoPlayerView) rootView;

    return new ViewItemStreamMainVideoBinding((ExoPlayerView) rootView, videoView);
  }
}
