/*
 * Connects the inflated autopayment_hint_dialog layout to its three buttons, exposed as add, later
 * and never. The inflate overloads build the tree and pass it to bind. bind looks the buttons up
 * in that order and returns a binding only when all three exist; otherwise it throws with the
 * resource name of the first missing id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

/**
 * Binding for autopayment_hint_dialog.
 */
public final class AutopaymentHintDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button add;

  @NonNull
  public final Button later;

  @NonNull
  public final Button never;

  private AutopaymentHintDialogBinding(@NonNull LinearLayout rootView, @NonNull Button add, @NonNull Button later, @NonNull Button never) {
    this.rootView = rootView;
    this.add = add;
    this.later = later;
    this.never = never;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AutopaymentHintDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AutopaymentHintDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true the parent must be non-null, since it is used directly for addView.
    View root = inflater.inflate(R.layout.autopayment_hint_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AutopaymentHintDialogBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so after a break it holds the failing id, e.g.
    // R.id.never when add and later were both found.
    missingId: {
      id = R.id.add;
      Button add = ViewBindings.findChildViewById(rootView, id);
      if (add == null) {
        break missingId;
      }

      id = R.id.later;
      Button later = ViewBindings.findChildViewById(rootView, id);
      if (later == null) {
        break missingId;
      }

      id = R.id.never;
      Button never = ViewBindings.findChildViewById(rootView, id);
      if (never == null) {
        break missingId;
      }

      return new AutopaymentHintDialogBinding((LinearLayout) rootView, add, later, never);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
