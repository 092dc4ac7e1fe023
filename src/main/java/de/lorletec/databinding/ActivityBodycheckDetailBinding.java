/*
 * Holds five views of activity_bodycheck_detail, whose root must be a LinearLayout. The private
 * constructor looks up each view with findViewById. bind then checks the views in field order and
 * throws a NullPointerException naming the first missing id. Both inflate overloads inflate
 * without attaching, add the root to the parent on request, and then call bind.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of activity_bodycheck_detail, looked up once by id.
 */
public final class ActivityBodycheckDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView bodycheckList;

  @NonNull
  public final AppCompatTextView createdDate;

  @NonNull
  public final ProgressBar loadingView;

  @NonNull
  public final MaterialButton refreshButton;

  /**
   * A plain View, so any view type with this id fits.
   */
  @NonNull
  public final View overlayAnchor;

  /**
   * findViewById searches the root and all its descendants and yields null for an absent id; bind
   * checks for those nulls afterwards.
   */
  private ActivityBodycheckDetailBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.bodycheckList = rootView.findViewById(R.id.bodycheckList);
    this.createdDate = rootView.findViewById(R.id.createdDate);
    this.loadingView = rootView.findViewById(R.id.loadingView);
    this.refreshButton = rootView.findViewById(R.id.refreshButton);
    this.overlayAnchor = rootView.findViewById(R.id.overlayAnchor);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBodycheckDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not resolved against one.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBodycheckDetailBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, and false makes inflate return the new root;
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_bodycheck_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static ActivityBodycheckDetailBinding bind(@NonNull View rootView) {
    // A root that is not a LinearLayout fails here with ClassCastException.
    ActivityBodycheckDetailBinding binding = new ActivityBodycheckDetailBinding((LinearLayout) rootView);
    // Only the first missing view is reported: if createdDate and loadingView are both absent, the
    // message names createdDate.
    if (binding.bodycheckList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.bodycheckList));
    }
    if (binding.createdDate == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.createdDate));
    }
    if (binding.loadingView == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loadingView));
    }
    if (binding.refreshButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.refreshButton));
    }
    if (binding.overlayAnchor == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.overlayAnchor));
    }
    return binding;
  }
}
