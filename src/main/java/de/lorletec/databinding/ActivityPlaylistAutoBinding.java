/*
 * Binds a LinearLayout-rooted layout with a toolbar, an image and a header text. inflate creates
 * the tree and passes it to bind. bind looks up toolbar, image_view and header_text in turn and
 * throws a NullPointerException naming the first missing id.
 */
package de.lorletec.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

/**
 * Binding for activity_playlist_auto.
 */
public final class ActivityPlaylistAutoBinding implements ViewBinding {
  /**
   * bind casts the root to LinearLayout, and getRoot returns it unchanged.
   */
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final ImageView imageView;
  @NonNull
  public final TextView headerText;
  private ActivityPlaylistAutoBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull ImageView imageView, @NonNull TextView headerText) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.imageView = imageView;
    this.headerText = headerText;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityPlaylistAutoBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attaching.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityPlaylistAutoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true, the parent must be non-null, since the view is added by hand after
    // detached inflation.
    View root = inflater.inflate(R.layout.activity_playlist_auto, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityPlaylistAutoBinding bind(@NonNull View rootView) {
    // Carries the current id out of the labelled block when a lookup fails.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.image_view;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      // Reached only after all three lookups found views; a non-LinearLayout root throws
      // ClassCastException.
      return new ActivityPlaylistAutoBinding((LinearLayout) rootView, toolbar, imageView, headerText);
    }
    // Example: without header_text, toolbar and image_view resolve, the third lookup breaks, and
    // the message names header_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
