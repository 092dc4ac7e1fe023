/*
 * Binds a picture item layout: a CardView root wrapping one image view. inflate builds the layout
 * and hands it to bind, which looks up the image by id and reuses the root as cardView. The result
 * has non-null fields, or bind throws naming the missing image id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

public final class ViewItemPictureSimpleBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as the root returned by getRoot; bind does no separate lookup for it.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  private ViewItemPictureSimpleBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageView, @NonNull CardView cardView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemPictureSimpleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemPictureSimpleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false returns the card root itself; addView then attaches it only if asked, which
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_picture_simple, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemPictureSimpleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The image is the only child looked up, so it is the only id the error message can ever
      // name.
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // Cast throws ClassCastException if the root is not a CardView, before any binding is built.
      CardView cardView = (CardView) rootView;

      return new ViewItemPictureSimpleBinding((CardView) rootView, imageView, cardView);
    }
    // Reached only when the image lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
