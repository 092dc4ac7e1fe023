/*
 * Binds a card-like layout with a FrameLayout root containing an expandable text, two rounded
 * images, two dividers, a progress view, a barrier and three text views. inflate builds the tree
 * and hands it to bind, which checks nine children in a fixed order and stops at the first missing
 * one. The root is reused as contentFrameLayout, so that field and getRoot refer to the same view.
 * Two fields are filled from ids with different names: barrier from R.id.guideline and
 * titleTextView from R.id.textView.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.ui.view.ExpandableTextView;
import de.lorletec.view.FancyProgressView;

public final class ViewBodycheckAiBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ExpandableTextView expandableTextView;

  /**
   * Held as a plain View, so any view type under R.id.firstDivider satisfies the lookup.
   */
  @NonNull
  public final View firstDivider;

  @NonNull
  public final RoundedImageView firstImageView;

  /**
   * Not looked up by id: bind assigns the root FrameLayout here, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final FrameLayout contentFrameLayout;

  /**
   * Filled from R.id.guideline; the lookup result is assigned to a Barrier variable, so a view of
   * another type under that id fails with ClassCastException.
   */
  @NonNull
  public final Barrier barrier;

  @NonNull
  public final AppCompatTextView footerTextView;

  @NonNull
  public final View secondDivider;

  @NonNull
  public final RoundedImageView secondImageView;

  @NonNull
  public final FancyProgressView progressView;

  @NonNull
  public final AppCompatTextView subtitleTextView;

  /**
   * Filled from R.id.textView, not from an id matching the field name.
   */
  @NonNull
  public final AppCompatTextView titleTextView;

  private ViewBodycheckAiBinding(@NonNull FrameLayout rootView,
      @NonNull ExpandableTextView expandableTextView, @NonNull View firstDivider,
      @NonNull RoundedImageView firstImageView, @NonNull FrameLayout contentFrameLayout,
      @NonNull Barrier barrier, @NonNull AppCompatTextView footerTextView,
      @NonNull View secondDivider, @NonNull RoundedImageView secondImageView,
      @NonNull FancyProgressView progressView, @NonNull AppCompatTextView subtitleTextView,
      @NonNull AppCompatTextView titleTextView) {
    this.rootView = rootView;
    this.expandableTextView = expandableTextView;
    this.firstDivider = firstDivider;
    this.firstImageView = firstImageView;
    this.contentFrameLayout = contentFrameLayout;
    this.barrier = barrier;
    this.footerTextView = footerTextView;
    this.secondDivider = secondDivider;
    this.secondImageView = secondImageView;
    this.progressView = progressView;
    this.subtitleTextView = subtitleTextView;
    this.titleTextView = titleTextView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewBodycheckAiBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewBodycheckAiBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes the inflater return the FrameLayout root, which bind casts; attaching to the
    // parent is done afterwards by addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_bodycheck_ai, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewBodycheckAiBinding bind(@NonNull View rootView) {
    int id;
    // Any null lookup breaks here with id pointing at the view not found. Example: if
    // expandableTextView and firstImageView resolve but R.id.guideline does not, the exception
    // names the guideline resource even though the field is called barrier.
    missingId: {
      id = R.id.expandableTextView;
      ExpandableTextView expandableTextView = ViewBindings.findChildViewById(rootView, id);
      if (expandableTextView == null) {
        break missingId;
      }

      id = R.id.firstImageView;
      RoundedImageView firstImageView = ViewBindings.findChildViewById(rootView, id);
      if (firstImageView == null) {
        break missingId;
      }

      // The id name and the field name differ here, so the error message for a missing barrier
      // shows the guideline resource name.
      id = R.id.guideline;
      Barrier barrier = ViewBindings.findChildViewById(rootView, id);
      if (barrier == null) {
        break missingId;
      }

      id = R.id.footerTextView;
      AppCompatTextView footerTextView = ViewBindings.findChildViewById(rootView, id);
      if (footerTextView == null) {
        break missingId;
      }

      id = R.id.firstDivider;
      View firstDivider = ViewBindings.findChildViewById(rootView, id);
      if (firstDivider == null) {
        break missingId;
      }

      id = R.id.secondImageView;
      RoundedImageView secondImageView = ViewBindings.findChildViewById(rootView, id);
      if (secondImageView == null) {
        break missingId;
      }

      id = R.id.secondDivider;
      View secondDivider = ViewBindings.findChildViewById(rootView, id);
      if (secondDivider == null) {
        break missingId;
      }

      id = R.id.progressView;
      FancyProgressView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.subtitleTextView;
      AppCompatTextView subtitleTextView = ViewBindings.findChildViewById(rootView, id);
      if (subtitleTextView == null) {
        break missingId;
      }

      // Placed between lookups but needs no id; this cast throws ClassCastException if the root is
      // not a FrameLayout.
      FrameLayout contentFrameLayout = (FrameLayout) rootView;

      // A missing R.id.textView is reported under that name, not as titleTextView.
      id = R.id.textView;
      AppCompatTextView titleTextView = ViewBindings.findChildViewById(rootView, id);
      if (titleTextView == null) {
        break missingId;
      }

      // Reached only after every lookup succeeded, so all constructor arguments are non-null.
      return new ViewBodycheckAiBinding((FrameLayout) rootView, expandableTextView, firstDivider,
          firstImageView, contentFrameLayout, barrier, footerTextView, secondDivider,
          secondImageView, progressView, subtitleTextView, titleTextView);
    }
    // Reached only through a break; id holds the first missing view in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
