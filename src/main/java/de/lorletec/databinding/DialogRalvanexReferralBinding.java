/*
 * Binds the dialog_ralvanex_referral layout, whose root LinearLayout holds a text view and a
 * button, to an object exposing both. inflate leads to bind, and bind fails with a
 * NullPointerException naming the first of the two ids it cannot find.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

/**
 * Binding for dialog_ralvanex_referral.
 */
public final class DialogRalvanexReferralBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView referralCode;

  @NonNull
  public final Button copy;

  private DialogRalvanexReferralBinding(@NonNull LinearLayout rootView, @NonNull TextView referralCode, @NonNull Button copy) {
    this.rootView = rootView;
    this.referralCode = referralCode;
    this.copy = copy;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogRalvanexReferralBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogRalvanexReferralBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the explicit addView so bind always receives the inflated root itself.
    // parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.dialog_ralvanex_referral, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogRalvanexReferralBinding bind(@NonNull View rootView) {
    int id;
    // A break skips the return, and the code after the block turns the remembered id into its
    // resource name for the message.
    missingId: {
      id = R.id.referral_code;
      TextView referralCode = ViewBindings.findChildViewById(rootView, id);
      if (referralCode == null) {
        break missingId;
      }

      id = R.id.copy;
      Button copy = ViewBindings.findChildViewById(rootView, id);
      if (copy == null) {
        break missingId;
      }

      // The unchecked cast needs the inflated root to be a LinearLayout; any other root type
      // throws ClassCastException.
      return new DialogRalvanexReferralBinding((LinearLayout) rootView, referralCode, copy);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
