/*
 * Binds a layout with a FrameLayout root that holds a LinearLayout container, a TextInputEditText
 * and two MaterialButtons. inflate builds the tree and calls bind. bind looks up container,
 * email_input, cancel_button and confirm_button in that order and throws a NullPointerException
 * naming the first one missing. The binding holds only view references; reading the input or
 * wiring clicks is left to the caller.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputEditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for activity_multimember_add.xml. */
public final class ActivityMultimemberAddBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind requires the root to be a FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Child container found by id; bind does not check how the other three views relate to it.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextInputEditText emailInput;

  @NonNull
  public final MaterialButton cancelButton;

  @NonNull
  public final MaterialButton confirmButton;

  private ActivityMultimemberAddBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout container, @NonNull TextInputEditText emailInput, @NonNull MaterialButton cancelButton, @NonNull MaterialButton confirmButton) {
    this.rootView = rootView;
    this.container = container;
    this.emailInput = emailInput;
    this.cancelButton = cancelButton;
    this.confirmButton = confirmButton;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload with no parent and no attaching.
   */
  @NonNull
  public static ActivityMultimemberAddBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultimemberAddBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Detached inflation followed by a manual addView, so a true attachToParent needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_multimember_add, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultimemberAddBinding bind(@NonNull View rootView) {
    // After a break, id still names the lookup that returned null.
    int id;
    missingId: {
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.email_input;
      TextInputEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.cancel_button;
      MaterialButton cancelButton = ViewBindings.findChildViewById(rootView, id);
      if (cancelButton == null) {
        break missingId;
      }

      id = R.id.confirm_button;
      MaterialButton confirmButton = ViewBindings.findChildViewById(rootView, id);
      if (confirmButton == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded; the root cast throws ClassCastException for
      // a non-FrameLayout root.
      return new ActivityMultimemberAddBinding((FrameLayout) rootView, container, emailInput, cancelButton, confirmButton);
    }
    // Example: a layout lacking cancel_button passes the first two lookups and fails with a
    // message naming cancel_button; confirm_button is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
