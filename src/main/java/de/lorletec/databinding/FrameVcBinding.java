/*
 * Gives typed access to the icon and title inside the card layout frame_vc. The private
 * constructor looks both views up by id right away. bind then checks the results and throws for
 * the first that is null, icon before title, so a returned binding has both set.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import de.lorletec.view.cardViews.CardViewConstraint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of frame_vc, looked up once by id.
 */
public final class FrameVcBinding implements ViewBinding {
  @NonNull
  private final CardViewConstraint rootView;

  /**
   * Same object as the root, since the card is the top element of the layout.
   */
  @NonNull
  public final CardViewConstraint vcCard;

  @NonNull
  public final AppCompatImageView vcIcon;

  @NonNull
  public final AppCompatTextView vcTitle;

  private FrameVcBinding(@NonNull CardViewConstraint rootView) {
    this.rootView = rootView;
    this.vcCard = rootView;
    // findViewById searches the root and its descendants. These fields may be null until bind has
    // checked them.
    this.vcIcon = rootView.findViewById(R.id.vcIcon);
    this.vcTitle = rootView.findViewById(R.id.vcTitle);
  }

  @Override
  @NonNull
  public CardViewConstraint getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameVcBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameVcBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.frame_vc, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static FrameVcBinding bind(@NonNull View rootView) {
    // The cast runs before any check, so a root that is not a CardViewConstraint throws
    // ClassCastException rather than the missing-view exception.
    FrameVcBinding binding = new FrameVcBinding((CardViewConstraint) rootView);
    if (binding.vcIcon == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vcIcon));
    }
    if (binding.vcTitle == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.vcTitle));
    }
    return binding;
  }
}
