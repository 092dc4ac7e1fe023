/*
 * Binds the fragment_training_before_after layout to typed fields for its buttons, panels, images,
 * thumbnails, progress bars and labels. inflate builds the tree from that layout and passes the
 * root to bind. bind looks up each child by id in a fixed order, casts it and hands it to the
 * private constructor. The first lookup that returns null ends the search and throws a
 * NullPointerException naming that id. A view of the wrong class throws ClassCastException at its
 * cast, so the layout's view classes must match the field types.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatImageView;

import de.lorletec.R;

public final class FragmentTrainingBeforeAfterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  @NonNull
  public final FrameLayout leftLayout;

  @NonNull
  public final FrameLayout rightLayout;

  @NonNull
  public final AppCompatImageButton nextButton;

  @NonNull
  public final ImageView beforeImage;

  /**
   * Typed AppCompatImageView while beforeImage is a plain ImageView, so the view at after_image
   * must be an AppCompatImageView or bind throws ClassCastException; afterThumb follows the same
   * rule.
   */
  @NonNull
  public final AppCompatImageView afterImage;

  @NonNull
  public final ImageView beforeThumb;

  @NonNull
  public final AppCompatImageView afterThumb;

  @NonNull
  public final ProgressBar beforeProgress;

  @NonNull
  public final ProgressBar afterProgress;

  @NonNull
  public final TextView beforeLabel;

  @NonNull
  public final TextView afterLabel;

  /**
   * Private, so instances come only from bind, after every lookup has returned a non-null view.
   */
  private FragmentTrainingBeforeAfterBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull FrameLayout leftLayout,
      @NonNull FrameLayout rightLayout, @NonNull AppCompatImageButton nextButton,
      @NonNull ImageView beforeImage, @NonNull AppCompatImageView afterImage,
      @NonNull ImageView beforeThumb, @NonNull AppCompatImageView afterThumb,
      @NonNull ProgressBar beforeProgress, @NonNull ProgressBar afterProgress,
      @NonNull TextView beforeLabel, @NonNull TextView afterLabel) {
    this.rootView = rootView;
    this.backButton = backButton;
    this.leftLayout = leftLayout;
    this.rightLayout = rightLayout;
    this.nextButton = nextButton;
    this.beforeImage = beforeImage;
    this.afterImage = afterImage;
    this.beforeThumb = beforeThumb;
    this.afterThumb = afterThumb;
    this.beforeProgress = beforeProgress;
    this.afterProgress = afterProgress;
    this.beforeLabel = beforeLabel;
    this.afterLabel = afterLabel;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingBeforeAfterBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a container and stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingBeforeAfterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater only reads layout params from parent; the attach, if
    // asked for, is done by hand below. attachToParent true requires a non-null parent, or addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_training_before_after, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingBeforeAfterBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      // Lookups run in this order and the first null ends the block. If both back_button and
      // next_button are missing, the message names back_button only.
      id = R.id.back_button;
      // A view with this id but of another class throws ClassCastException here, not the
      // missing-view error.
      AppCompatImageButton backButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.left_layout;
      FrameLayout leftLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (leftLayout == null) {
        break missingId;
      }

      id = R.id.right_layout;
      FrameLayout rightLayout = (FrameLayout) ViewBindings.findChildViewById(rootView, id);
      if (rightLayout == null) {
        break missingId;
      }

      id = R.id.next_button;
      AppCompatImageButton nextButton = (AppCompatImageButton) ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      id = R.id.before_image;
      ImageView beforeImage = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (beforeImage == null) {
        break missingId;
      }

      id = R.id.after_image;
      AppCompatImageView afterImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (afterImage == null) {
        break missingId;
      }

      id = R.id.before_thumb;
      ImageView beforeThumb = (ImageView) ViewBindings.findChildViewById(rootView, id);
      if (beforeThumb == null) {
        break missingId;
      }

      id = R.id.after_thumb;
      AppCompatImageView afterThumb = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (afterThumb == null) {
        break missingId;
      }

      id = R.id.before_progress;
      ProgressBar beforeProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (beforeProgress == null) {
        break missingId;
      }

      id = R.id.after_progress;
      ProgressBar afterProgress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (afterProgress == null) {
        break missingId;
      }

      id = R.id.before_label;
      TextView beforeLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (beforeLabel == null) {
        break missingId;
      }

      id = R.id.after_label;
      TextView afterLabel = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (afterLabel == null) {
        break missingId;
      }

      // The root must be a FrameLayout, since getRoot returns it as one; another root class throws
      // ClassCastException here.
      return new FragmentTrainingBeforeAfterBinding((FrameLayout) rootView, backButton, leftLayout,
          rightLayout, nextButton, beforeImage, afterImage, beforeThumb, afterThumb, beforeProgress,
          afterProgress, beforeLabel, afterLabel);
    }
    // id holds the id of the failed lookup. For a missing after_label, getResourceName yields a
    // name of the form package:id/after_label, which is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
