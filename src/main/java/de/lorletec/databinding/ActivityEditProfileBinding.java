/*
 * Holds typed references to the profile screen's thirteen views: avatar images, text buttons, a
 * version text, a user name text, a list, a content frame and a progress bar. inflate creates the
 * tree, and bind looks up each view in turn. At the first missing view, bind leaves the labeled
 * block and throws with that view's resource name. Only once all thirteen are found does bind call
 * the private constructor, which stores them, so every field of a returned binding is non-null.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for activity_edit_profile.xml. */
public final class ActivityEditProfileBinding implements ViewBinding {
  /**
   * The cast in bind makes a LinearLayout root a precondition.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView avatar;

  @NonNull
  public final ImageView avatarEdit;

  @NonNull
  public final TextView versionText;

  @NonNull
  public final TextView profileButton;

  @NonNull
  public final TextView contactButton;

  @NonNull
  public final TextView imprintButton;

  @NonNull
  public final TextView reloadButton;

  @NonNull
  public final RecyclerView profileList;

  @NonNull
  public final TextView shareButton;

  @NonNull
  public final TextView privacyButton;

  @NonNull
  public final TextView usernameText;

  @NonNull
  public final FrameLayout content;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so the only way in is bind, which has already found every argument. The argument
   * order must match the field list exactly: many parameters share the TextView type, so a swap
   * would still compile.
   */
  private ActivityEditProfileBinding(@NonNull LinearLayout rootView, @NonNull ImageView avatar, @NonNull ImageView avatarEdit, @NonNull TextView versionText, @NonNull TextView profileButton, @NonNull TextView contactButton, @NonNull TextView imprintButton, @NonNull TextView reloadButton, @NonNull RecyclerView profileList, @NonNull TextView shareButton, @NonNull TextView privacyButton, @NonNull TextView usernameText, @NonNull FrameLayout content, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.avatar = avatar;
    this.avatarEdit = avatarEdit;
    this.versionText = versionText;
    this.profileButton = profileButton;
    this.contactButton = contactButton;
    this.imprintButton = imprintButton;
    this.reloadButton = reloadButton;
    this.profileList = profileList;
    this.shareButton = shareButton;
    this.privacyButton = privacyButton;
    this.usernameText = usernameText;
    this.content = content;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only gives the root its layout params; the addView below does the attaching and
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_profile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // If a view is missing, bind throws after the root has already been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBinding bind(@NonNull View rootView) {
    // id tracks the current lookup so the throw after the block names the missing view.
    int id;
    missingId: {
      // Lookups run in the same order as the constructor's parameters, and the first absent view
      // ends the search.
      id = R.id.avatar;
      ImageView avatar = ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.avatar_edit;
      ImageView avatarEdit = ViewBindings.findChildViewById(rootView, id);
      if (avatarEdit == null) {
        break missingId;
      }

      id = R.id.version_text;
      // The one-letter locals from here to s are passed by position in the constructor call below:
      // b goes to versionText, d to profileButton, g to contactButton, i to imprintButton, j to
      // reloadButton, k to profileList, p to shareButton, r to privacyButton and s to
      // usernameText.
      TextView b = ViewBindings.findChildViewById(rootView, id);
      if (b == null) {
        break missingId;
      }

      id = R.id.profile_button;
      TextView d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.contact_button;
      TextView g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.imprint_button;
      TextView i = ViewBindings.findChildViewById(rootView, id);
      if (i == null) {
        break missingId;
      }

      id = R.id.reload_button;
      TextView j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      id = R.id.profile_list;
      RecyclerView k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.share_button;
      TextView p = ViewBindings.findChildViewById(rootView, id);
      if (p == null) {
        break missingId;
      }

      id = R.id.privacy_button;
      TextView r = ViewBindings.findChildViewById(rootView, id);
      if (r == null) {
        break missingId;
      }

      id = R.id.username_text;
      TextView s = ViewBindings.findChildViewById(rootView, id);
      if (s == null) {
        break missingId;
      }

      // Example: if every view up to username_text exists but content does not, id is R.id.content
      // at the break, and progress_bar is never searched for.
      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // A ClassCastException from this cast can only arise after all thirteen lookups have passed.
      return new ActivityEditProfileBinding((LinearLayout) rootView, avatar, avatarEdit, b, d, g, i, j, k, p, r, s, content, progressBar);
    }
    // getResourceName gives the package:type/entry form; it throws Resources.NotFoundException for
    // an id those resources do not know.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
