/*
 * Binds a thin news item layout whose root is a CardView with an image and a text view inside.
 * inflate creates the tree and passes it to bind, which resolves the image and text by id and
 * reuses the root as cardView. Either both children are found and every field is non-null, or a
 * NullPointerException names the first id that was missing.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

public final class ViewItemHomeScreenNewsThinBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Refers to the root itself, not a nested card; cardView and getRoot return the same object.
   */
  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final TextView textView;

  private ViewItemHomeScreenNewsThinBinding(@NonNull CardView rootView,
      @NonNull AppCompatImageView imageView, @NonNull CardView cardView,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.imageView = imageView;
    this.textView = textView;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemHomeScreenNewsThinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemHomeScreenNewsThinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false keeps the returned view the CardView root; attaching, when requested, is done by
    // addView, which requires a non-null parent.
    View root = inflater.inflate(R.layout.view_item_home_screen_news_thin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemHomeScreenNewsThinBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.imageView;
      AppCompatImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      // The root fills the cardView field; this cast throws ClassCastException if the layout root
      // is not a CardView.
      CardView cardView = (CardView) rootView;

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only when imageView and textView were both found.
      return new ViewItemHomeScreenNewsThinBinding((CardView) rootView, imageView, cardView,
          textView);
    }
    // Reached only through a break; id names imageView if that lookup failed, otherwise textView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
