/*
 * Binds the eleven child views of activity_training_partner under a LinearLayout root: a toolbar,
 * a content frame, a profile image, four text views and four buttons. inflate creates the tree and
 * passes it to bind, which resolves the children one after another through findChildViewById. The
 * binding is constructed only when all eleven are found. The first missing view ends the search
 * and raises a NullPointerException carrying its full resource name.
 */
package de.lorletec.databinding;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.button.MaterialButton;
import de.lorletec.R;

/**
 * Binding for activity_training_partner.
 */
public final class ActivityTrainingPartnerBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final Toolbar toolbar;
  @NonNull
  public final FrameLayout content;
  @NonNull
  public final ImageView profileImage;
  @NonNull
  public final TextView nameText;
  @NonNull
  public final TextView studioName;
  @NonNull
  public final TextView sportsTags;
  @NonNull
  public final TextView shortText;
  @NonNull
  public final ImageButton previousButton;
  @NonNull
  public final MaterialButton acceptButton;
  @NonNull
  public final MaterialButton blockButton;
  @NonNull
  public final ImageButton nextButton;
  /**
   * Takes views already resolved by bind, so the constructor performs no lookup and cannot fail on
   * a missing id.
   */
  private ActivityTrainingPartnerBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull FrameLayout content, @NonNull ImageView profileImage, @NonNull TextView nameText, @NonNull TextView studioName, @NonNull TextView sportsTags, @NonNull TextView shortText, @NonNull ImageButton previousButton, @NonNull MaterialButton acceptButton, @NonNull MaterialButton blockButton, @NonNull ImageButton nextButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.content = content;
    this.profileImage = profileImage;
    this.nameText = nameText;
    this.studioName = studioName;
    this.sportsTags = sportsTags;
    this.shortText = shortText;
    this.previousButton = previousButton;
    this.acceptButton = acceptButton;
    this.blockButton = blockButton;
    this.nextButton = nextButton;
  }
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }
  @NonNull
  public static ActivityTrainingPartnerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's layout_ attributes yield no LayoutParams and nothing gets
    // attached.
    return inflate(inflater, null, false);
  }
  @NonNull
  public static ActivityTrainingPartnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the inflated root as the return value; attaching happens below and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_training_partner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }
  @NonNull
  public static ActivityTrainingPartnerBinding bind(@NonNull View rootView) {
    int id;
    // Every failed lookup breaks out of this labeled block with id still set to the view just
    // searched; if block_button is absent, the eight earlier lookups succeed, next_button is never
    // searched, and the message names block_button.
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      id = R.id.profile_image;
      ImageView profileImage = ViewBindings.findChildViewById(rootView, id);
      if (profileImage == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.studio_name;
      TextView studioName = ViewBindings.findChildViewById(rootView, id);
      if (studioName == null) {
        break missingId;
      }

      id = R.id.sports_tags;
      TextView sportsTags = ViewBindings.findChildViewById(rootView, id);
      if (sportsTags == null) {
        break missingId;
      }

      id = R.id.short_text;
      TextView shortText = ViewBindings.findChildViewById(rootView, id);
      if (shortText == null) {
        break missingId;
      }

      // previous_button and next_button are ImageButtons, while accept_button and block_button are
      // MaterialButtons; a view of another class under one of these ids fails with
      // ClassCastException at the assignment rather than with the missing-view error.
      id = R.id.previous_button;
      ImageButton previousButton = ViewBindings.findChildViewById(rootView, id);
      if (previousButton == null) {
        break missingId;
      }

      id = R.id.accept_button;
      MaterialButton acceptButton = ViewBindings.findChildViewById(rootView, id);
      if (acceptButton == null) {
        break missingId;
      }

      id = R.id.block_button;
      MaterialButton blockButton = ViewBindings.findChildViewById(rootView, id);
      if (blockButton == null) {
        break missingId;
      }

      id = R.id.next_button;
      ImageButton nextButton = ViewBindings.findChildViewById(rootView, id);
      if (nextButton == null) {
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException.
      return new ActivityTrainingPartnerBinding((LinearLayout) rootView, toolbar, content, profileImage, nameText, studioName, sportsTags, shortText, previousButton, acceptButton, blockButton, nextButton);
    }
    // getResourceName resolves the id left by the failed step into its full resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
