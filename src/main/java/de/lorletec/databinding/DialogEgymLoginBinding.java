/*
 * Turns the dialog_egym_login layout into one object holding typed references to its text input
 * layout, text field, auto-complete field and button. Callers either inflate the layout through
 * one of the two inflate methods, which end in bind, or pass an already inflated view straight to
 * bind. bind resolves every view by id and builds the instance only when all four are found.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
 * Binding for dialog_egym_login.
 */
public final class DialogEgymLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextInputLayout rfidLayout;

  @NonNull
  public final EditText rfid;

  @NonNull
  public final AutoCompleteTextView cardType;

  @NonNull
  public final MaterialButton login;

  /**
   * Private, so bind is the only way to get an instance, and every argument has already been
   * null-checked there.
   */
  private DialogEgymLoginBinding(@NonNull LinearLayout rootView, @NonNull TextInputLayout rfidLayout, @NonNull EditText rfid, @NonNull AutoCompleteTextView cardType, @NonNull MaterialButton login) {
    this.rootView = rootView;
    this.rfidLayout = rfidLayout;
    this.rfid = rfid;
    this.cardType = cardType;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogEgymLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogEgymLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attachToRoot false so parent only supplies layout params, and attaching is
    // done by hand below. When attachToParent is true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.dialog_egym_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogEgymLoginBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the latest lookup, so breaking out of this block leaves it naming
    // the first view not found. For example, if the first two views exist and the card type field
    // does not, id is R.id.card_type.
    missingId: {
      id = R.id.rfid_layout;
      TextInputLayout rfidLayout = ViewBindings.findChildViewById(rootView, id);
      if (rfidLayout == null) {
        break missingId;
      }

      id = R.id.rfid;
      EditText rfid = ViewBindings.findChildViewById(rootView, id);
      if (rfid == null) {
        break missingId;
      }

      id = R.id.card_type;
      AutoCompleteTextView cardType = ViewBindings.findChildViewById(rootView, id);
      if (cardType == null) {
        break missingId;
      }

      id = R.id.login;
      MaterialButton login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The unchecked cast needs the root to be a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogEgymLoginBinding((LinearLayout) rootView, rfidLayout, rfid, cardType, login);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
