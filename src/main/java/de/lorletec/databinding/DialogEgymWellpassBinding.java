/*
 * Wraps the dialog_egym_wellpass layout, a text input layout with its text field and a save
 * button, in an object with typed final references. Both inflate overloads inflate the layout and
 * hand the root to bind, which can also be called on a view inflated elsewhere. bind looks up the
 * three views in a fixed order and throws if any is absent.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;
import de.lorletec.R;

/**
 * Binding for dialog_egym_wellpass.
 */
public final class DialogEgymWellpassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout egymWellpassLayout;

  @NonNull
  public final EditText egymWellpass;

  @NonNull
  public final MaterialButton save;

  private DialogEgymWellpassBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout egymWellpassLayout, @NonNull EditText egymWellpass, @NonNull MaterialButton save) {
    this.rootView = rootView;
    this.egymWellpassLayout = egymWellpassLayout;
    this.egymWellpass = egymWellpass;
    this.save = save;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEgymWellpassBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEgymWellpassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater uses parent only for layout params. The addView below
    // does the attaching and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_egym_wellpass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEgymWellpassBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id first, so a break reports the view that failed. If only the save
    // button is missing, id is R.id.save and the message names that resource.
    missingId: {
      id = R.id.egym_wellpass_layout;
      TextInputLayout egymWellpassLayout = ViewBindings.findChildViewById(rootView, id);
      if (egymWellpassLayout == null) {
        break missingId;
      }

      id = R.id.egym_wellpass;
      EditText egymWellpass = ViewBindings.findChildViewById(rootView, id);
      if (egymWellpass == null) {
        break missingId;
      }

      id = R.id.save;
      MaterialButton save = ViewBindings.findChildViewById(rootView, id);
      if (save == null) {
        break missingId;
      }

      return new DialogEgymWellpassBinding((LinearLayout) rootView, egymWellpassLayout, egymWellpass, save);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
