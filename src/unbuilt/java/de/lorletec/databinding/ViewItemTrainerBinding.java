/*
 * Binds a trainer item layout: a RelativeLayout root with a rounded image, a ShadowLayout and a
 * text view. inflate creates the tree and passes it to bind, which resolves the three children by
 * id in a fixed order and throws for the first one missing. The textView field is filled from
 * R.id.nameTextView, so lookups and error messages use that id rather than the field name.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.view.ShadowLayout;

public final class ViewItemTrainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * A RoundedImageView; a view of another type under R.id.imageView fails with ClassCastException
   * on assignment.
   */
  @NonNull
  public final RoundedImageView imageView;

  @NonNull
  public final ShadowLayout shadowLayout;

  /**
   * Looked up as R.id.nameTextView; the field name does not match the resource id.
   */
  @NonNull
  public final TextView textView;

  private ViewItemTrainerBinding(@NonNull RelativeLayout rootView,
      @NonNull RoundedImageView imageView, @NonNull ShadowLayout shadowLayout,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.shadowLayout = shadowLayout;
    this.textView = textView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewItemTrainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewItemTrainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false returns the RelativeLayout root rather than the parent, so bind gets the view it
    // casts; addView then attaches it only when asked.
    View root = inflater.inflate(R.layout.view_item_trainer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewItemTrainerBinding bind(@NonNull View rootView) {
    int id;
    // Each null lookup breaks out with id left on that view. Example: if imageView and
    // shadowLayout resolve but nameTextView does not, id holds R.id.nameTextView and the message
    // names that resource.
    missingId: {
      id = R.id.imageView;
      RoundedImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.shadowLayout;
      ShadowLayout shadowLayout = ViewBindings.findChildViewById(rootView, id);
      if (shadowLayout == null) {
        break missingId;
      }

      id = R.id.nameTextView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new ViewItemTrainerBinding((RelativeLayout) rootView, imageView, shadowLayout,
          textView);
    }
    // Reached only through a break; converts the id of the first missing child into its resource
    // name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
