/*
 * Gives typed access to the intro layout's logo, its three MaterialButtons and its two footer
 * texts, with getRoot returning the LinearLayout that holds them. inflate builds the layout and
 * delegates to bind. bind resolves the ids in the order footer_left, footer_right,
 * free_training_button, login_button, logo, register_button. It stops at the first missing one
 * with a NullPointerException naming it.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import de.lorletec.R;

/**
 * Binding for activity_intro.
 */
public final class ActivityIntroBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts whatever view it receives to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView footerLeft;

  @NonNull
  public final TextView footerRight;

  @NonNull
  public final MaterialButton freeTrainingButton;

  @NonNull
  public final MaterialButton loginButton;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final MaterialButton registerButton;

  private ActivityIntroBinding(@NonNull LinearLayout rootView, @NonNull TextView footerLeft,
      @NonNull TextView footerRight, @NonNull MaterialButton freeTrainingButton,
      @NonNull MaterialButton loginButton, @NonNull ImageView logo,
      @NonNull MaterialButton registerButton) {
    this.rootView = rootView;
    this.footerLeft = footerLeft;
    this.footerRight = footerRight;
    this.freeTrainingButton = freeTrainingButton;
    this.loginButton = loginButton;
    this.logo = logo;
    this.registerButton = registerButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience overload: no parent is used and nothing is attached.
   */
  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated unattached, with the attach step done by hand below, so a true
    // attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityIntroBinding bind(@NonNull View rootView) {
    // Updated before each lookup so that, after a break, it identifies the view that was not
    // found.
    int id;
    missingId: {
      // Each lookup searches the views below the root; a null result skips the remaining lookups
      // and the constructor.
      id = R.id.footer_left;
      TextView footerLeft = ViewBindings.findChildViewById(rootView, id);
      if (footerLeft == null) {
        break missingId;
      }

      id = R.id.footer_right;
      TextView footerRight = ViewBindings.findChildViewById(rootView, id);
      if (footerRight == null) {
        break missingId;
      }

      id = R.id.free_training_button;
      MaterialButton freeTrainingButton = ViewBindings.findChildViewById(rootView, id);
      if (freeTrainingButton == null) {
        break missingId;
      }

      id = R.id.login_button;
      MaterialButton loginButton = ViewBindings.findChildViewById(rootView, id);
      if (loginButton == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.register_button;
      MaterialButton registerButton = ViewBindings.findChildViewById(rootView, id);
      if (registerButton == null) {
        break missingId;
      }

      // Reached only when all six lookups succeeded; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ActivityIntroBinding((LinearLayout) rootView, footerLeft, footerRight,
          freeTrainingButton, loginButton, logo, registerButton);
    }
    // Example: if login_button is absent, the three earlier lookups succeed and the fourth breaks.
    // The message then carries login_button's full resource name, and logo and register_button are
    // never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
