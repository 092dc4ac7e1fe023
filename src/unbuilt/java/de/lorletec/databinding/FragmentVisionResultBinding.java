/*
 * Binds the fragment_vision_result layout to two buttons, an image, two text views and a progress
 * bar. inflate builds the tree and passes its root to bind. bind looks up each child by id in a
 * fixed order, casts it and hands it to the private constructor. The first null lookup throws a
 * NullPointerException naming that id. Several fields come from ids that do not match their names,
 * so the id in each lookup is what ties a field to the layout.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;

public final class FragmentVisionResultBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final AppCompatTextView bodyText;

  private FragmentVisionResultBinding(@NonNull ConstraintLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull MaterialButton secondButton,
      @NonNull AppCompatImageView iconImage, @NonNull AppCompatTextView titleText,
      @NonNull ProgressBar progressBar, @NonNull AppCompatTextView bodyText) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.secondButton = secondButton;
    this.iconImage = iconImage;
    this.titleText = titleText;
    this.progressBar = progressBar;
    this.bodyText = bodyText;
  }

  /**
   * Overrides the interface method and returns the root ConstraintLayout set by the constructor.
   */
  @Override
  @NonNull
  public ConstraintLayout a() {
    return rootView;
  }

  @NonNull
  public static FragmentVisionResultBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root stays detached with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVisionResultBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the attach is done by hand and needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_vision_result, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVisionResultBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      // first_button is checked before second_button, so if both are missing the message names
      // first_button.
      id = R.id.first_button;
      MaterialButton firstButton = (MaterialButton) ViewBindings.a(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.second_button;
      MaterialButton secondButton = (MaterialButton) ViewBindings.a(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      // The view under R.id.result_image fills iconImage.
      id = R.id.result_image;
      AppCompatImageView iconImage = (AppCompatImageView) ViewBindings.a(rootView, id);
      if (iconImage == null) {
        break missingId;
      }

      // titleText is filled from R.id.message_text, while the view under R.id.title_text goes to
      // bodyText below.
      id = R.id.message_text;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.a(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The view under R.id.title_text fills bodyText, not titleText.
      id = R.id.title_text;
      AppCompatTextView bodyText = (AppCompatTextView) ViewBindings.a(rootView, id);
      if (bodyText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root class throws ClassCastException here
      // after all lookups succeeded.
      return new FragmentVisionResultBinding((ConstraintLayout) rootView, firstButton, secondButton,
          iconImage, titleText, progressBar, bodyText);
    }
    // id still holds the failed lookup's id, turned into a name of the form package:id/title_text
    // when the last view is the one missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
