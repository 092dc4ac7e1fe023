/*
 * Binds fragment_dialog_recovery, a LinearLayout holding a separator, a text view, a text input
 * and a MaterialButton, to typed fields. inflate builds the view tree and hands it to bind. bind
 * checks the four ids in a fixed order and either returns a binding with every field set or throws
 * naming the first id it could not find.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;

public final class FragmentDialogRecoveryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed only as View, so callers get no widget-specific methods on the separator.
   */
  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView textView;

  @NonNull
  public final EditText editText;

  @NonNull
  public final MaterialButton button;

  private FragmentDialogRecoveryBinding(@NonNull LinearLayout rootView,
      @NonNull View separatorView, @NonNull TextView textView, @NonNull EditText editText,
      @NonNull MaterialButton button) {
    this.rootView = rootView;
    this.separatorView = separatorView;
    this.textView = textView;
    this.editText = editText;
    this.button = button;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogRecoveryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogRecoveryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; it is never attached during inflation.
    View root = inflater.inflate(R.layout.fragment_dialog_recovery, parent, false);
    // A null parent with attachToParent true fails with NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogRecoveryBinding bind(@NonNull View rootView) {
    // Set before each lookup so the error after the block reports the id that failed.
    int id;
    missingId: {
      id = R.id.separatorView;
      // No cast, so a view of any type carrying this id is accepted.
      View separatorView = ViewBindings.findChildViewById(rootView, id);
      if (separatorView == null) {
        break missingId;
      }

      id = R.id.recoveryText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.recoveryInput;
      EditText editText = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.recoveryButton;
      // A plain Button under this id would throw ClassCastException here rather than the
      // missing-view error.
      MaterialButton button = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new FragmentDialogRecoveryBinding((LinearLayout) rootView, separatorView, textView,
          editText, button);
    }
    // Only reached through a break; getResourceName turns the numeric id into a readable name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
