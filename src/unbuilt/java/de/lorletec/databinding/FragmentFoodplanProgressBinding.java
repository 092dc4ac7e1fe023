/*
 * Binds the food plan progress card, a CardViewConstraint root with eight required children
 * including a FancyProgressView, to typed fields. inflate inflates the layout and passes the root
 * to bind. bind looks up the children in order, casts each to its field type and builds the
 * binding only when all are present. Otherwise it throws a NullPointerException naming the first
 * missing id.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.view.FancyProgressView;
import de.lorletec.view.cardViews.CardViewConstraint;

public final class FragmentFoodplanProgressBinding implements ViewBinding {
  @NonNull
  private final CardViewConstraint rootView;

  @NonNull
  public final AppCompatImageView image;

  @NonNull
  public final RoundedImageView roundedImage;

  /**
   * Kept as a plain View; bind applies no cast, so any view type under the id value is accepted.
   */
  @NonNull
  public final View value;

  @NonNull
  public final Space space;

  /**
   * FragmentFoodplanResultsBinding uses the same id, progress, for a ProgressBar. Each bind casts
   * to its own type, so what matters is the view type in the layout being bound.
   */
  @NonNull
  public final FancyProgressView progress;

  @NonNull
  public final AppCompatTextView textView1;

  @NonNull
  public final AppCompatTextView textView3;

  @NonNull
  public final AppCompatTextView textView4;

  /**
   * Only bind calls this, after every lookup has succeeded, so each field is non-null.
   */
  private FragmentFoodplanProgressBinding(@NonNull CardViewConstraint rootView,
      @NonNull AppCompatImageView image, @NonNull RoundedImageView roundedImage,
      @NonNull View value, @NonNull Space space, @NonNull FancyProgressView progress,
      @NonNull AppCompatTextView textView1, @NonNull AppCompatTextView textView3,
      @NonNull AppCompatTextView textView4) {
    this.rootView = rootView;
    this.image = image;
    this.roundedImage = roundedImage;
    this.value = value;
    this.space = space;
    this.progress = progress;
    this.textView1 = textView1;
    this.textView3 = textView3;
    this.textView4 = textView4;
  }

  @Override
  @NonNull
  public CardViewConstraint getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodplanProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodplanProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching is done on the next line so that bind
    // receives the inflated root. A true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_foodplan_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodplanProgressBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    missingId: {
      id = R.id.image;
      AppCompatImageView image = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.roundedImage;
      RoundedImageView roundedImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (roundedImage == null) {
        break missingId;
      }

      id = R.id.value;
      View value = ViewBindings.findChildViewById(rootView, id);
      if (value == null) {
        break missingId;
      }

      id = R.id.space;
      Space space = (Space) ViewBindings.findChildViewById(rootView, id);
      if (space == null) {
        break missingId;
      }

      id = R.id.progress;
      // A view found under progress that is not a FancyProgressView throws a ClassCastException
      // here rather than the NullPointerException below.
      FancyProgressView progress = (FancyProgressView) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.textView1;
      AppCompatTextView textView1 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView1 == null) {
        break missingId;
      }

      id = R.id.textView3;
      AppCompatTextView textView3 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView3 == null) {
        break missingId;
      }

      id = R.id.textView4;
      AppCompatTextView textView4 = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (textView4 == null) {
        break missingId;
      }

      // The root cast happens last, so a root of the wrong type is noticed only after all eight
      // lookups succeed.
      return new FragmentFoodplanProgressBinding((CardViewConstraint) rootView, image,
          roundedImage, value, space, progress, textView1, textView3, textView4);
    }
    // Example: with textView3 missing, id still holds R.id.textView3 at the break, and its
    // resource name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
