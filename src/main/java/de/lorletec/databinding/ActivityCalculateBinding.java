/*
 * Binds the progress bar and purchase button of activity_calculate to a LinearLayout root. bind
 * looks up both views among the root's children, then builds the binding. If either view is
 * missing, it throws a NullPointerException that names the resource.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import de.lorletec.R;

/**
 * Binding for activity_calculate.
 */
public final class ActivityCalculateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final MaterialButton purchase;

  private ActivityCalculateBinding(@NonNull LinearLayout rootView, @NonNull ProgressBar progress, @NonNull MaterialButton purchase) {
    this.rootView = rootView;
    this.progress = progress;
    this.purchase = purchase;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCalculateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCalculateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_calculate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCalculateBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so after a break it still names the view that was missing.
    int id;
    // A break leaves the labelled block and skips the return, so control reaches the throw.
    missingId: {
      id = R.id.progress;
      ProgressBar progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.purchase;
      MaterialButton purchase = ViewBindings.findChildViewById(rootView, id);
      if (purchase == null) {
        break missingId;
      }

      // Reached only when both views were found.
      return new ActivityCalculateBinding((LinearLayout) rootView, progress, purchase);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName gives "package:id/name", so a missing purchase button is reported by its
    // full resource name.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
