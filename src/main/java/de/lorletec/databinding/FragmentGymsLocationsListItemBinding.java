/*
 * Binds one gyms location card, whose root is a CardViewConstraint, to sixteen public typed
 * fields. The class is used on its own, through inflate or bind, and also from
 * FragmentGymsLocationsBinding, whose bind calls this bind on an included view. bind checks
 * fifteen children in a fixed order, breaks to a shared error path at the first one missing, and
 * casts the root partway through. The finished binding holds the root twice, in rootView and in
 * cardView.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Barrier;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.button.MaterialButton;
import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.view.cardViews.CardViewConstraint;
import de.lorletec.view.ratingbar.BaseRatingBar;

public final class FragmentGymsLocationsListItemBinding implements ViewBinding {
  @NonNull
  private final CardViewConstraint rootView;

  @NonNull
  public final TextView addressText;

  @NonNull
  public final TextView distanceText;

  @NonNull
  public final RecyclerView photosList;

  @NonNull
  public final Barrier barrierAvatar;

  @NonNull
  public final Barrier barrierEnd;

  @NonNull
  public final AppCompatImageView badgeImage;

  /**
   * Found under the id photo, not avatar.
   */
  @NonNull
  public final RoundedImageView avatar;

  @NonNull
  public final Barrier barrierStart;

  /**
   * Found under the id card_guestpass, so a missing view is reported by that name.
   */
  @NonNull
  public final MaterialButton primaryButton;

  /**
   * The same object as rootView; bind passes the cast root for both.
   */
  @NonNull
  public final CardViewConstraint cardView;

  @NonNull
  public final BaseRatingBar ratingBar;

  @NonNull
  public final AppCompatTextView ratingText;

  @NonNull
  public final TextView nameText;

  /**
   * Found under the id card_tencard.
   */
  @NonNull
  public final MaterialButton secondaryButton;

  /**
   * Found under the id textView4.
   */
  @NonNull
  public final TextView priceText;

  /**
   * Found under the id card_membership.
   */
  @NonNull
  public final MaterialButton tertiaryButton;

  /**
   * Reached only from bind once all fifteen lookups have succeeded, so no field is null.
   */
  private FragmentGymsLocationsListItemBinding(@NonNull CardViewConstraint rootView,
      @NonNull TextView addressText, @NonNull TextView distanceText,
      @NonNull RecyclerView photosList, @NonNull Barrier barrierAvatar,
      @NonNull Barrier barrierEnd, @NonNull AppCompatImageView badgeImage,
      @NonNull RoundedImageView avatar, @NonNull Barrier barrierStart,
      @NonNull MaterialButton primaryButton, @NonNull CardViewConstraint cardView,
      @NonNull BaseRatingBar ratingBar, @NonNull AppCompatTextView ratingText,
      @NonNull TextView nameText, @NonNull MaterialButton secondaryButton,
      @NonNull TextView priceText, @NonNull MaterialButton tertiaryButton) {
    this.rootView = rootView;
    this.addressText = addressText;
    this.distanceText = distanceText;
    this.photosList = photosList;
    this.barrierAvatar = barrierAvatar;
    this.barrierEnd = barrierEnd;
    this.badgeImage = badgeImage;
    this.avatar = avatar;
    this.barrierStart = barrierStart;
    this.primaryButton = primaryButton;
    this.cardView = cardView;
    this.ratingBar = ratingBar;
    this.ratingText = ratingText;
    this.nameText = nameText;
    this.secondaryButton = secondaryButton;
    this.priceText = priceText;
    this.tertiaryButton = tertiaryButton;
  }

  @Override
  @NonNull
  public CardViewConstraint getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGymsLocationsListItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the root detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGymsLocationsListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attaching happens next, so the inflated card, not
    // the parent, reaches bind. A true attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_gyms_locations_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGymsLocationsListItemBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the id of the first missing one is reported.
    int id;
    // Example: if badgeImage and nameText are both missing, the break occurs at badgeImage, the
    // sixth lookup, and the message names badgeImage.
    missingId: {
      id = R.id.addressText;
      TextView addressText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (addressText == null) {
        break missingId;
      }

      id = R.id.distanceText;
      TextView distanceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (distanceText == null) {
        break missingId;
      }

      id = R.id.photosList;
      RecyclerView photosList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (photosList == null) {
        break missingId;
      }

      id = R.id.barrierAvatar;
      Barrier barrierAvatar = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierAvatar == null) {
        break missingId;
      }

      id = R.id.barrierEnd;
      Barrier barrierEnd = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierEnd == null) {
        break missingId;
      }

      id = R.id.badgeImage;
      AppCompatImageView badgeImage = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (badgeImage == null) {
        break missingId;
      }

      // Looked up as photo while stored as avatar. The exception text uses the id name, so a
      // message naming photo refers to this view.
      id = R.id.photo;
      RoundedImageView avatar = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatar == null) {
        break missingId;
      }

      id = R.id.barrierStart;
      Barrier barrierStart = (Barrier) ViewBindings.findChildViewById(rootView, id);
      if (barrierStart == null) {
        break missingId;
      }

      id = R.id.card_guestpass;
      MaterialButton primaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (primaryButton == null) {
        break missingId;
      }

      // The root is cast here, after nine successful lookups. A root that is not a
      // CardViewConstraint throws a ClassCastException at this point, while a missing earlier
      // child still ends in the NullPointerException below.
      CardViewConstraint cardView = (CardViewConstraint) rootView;

      id = R.id.ratingBar;
      BaseRatingBar ratingBar = (BaseRatingBar) ViewBindings.findChildViewById(rootView, id);
      if (ratingBar == null) {
        break missingId;
      }

      id = R.id.ratingText;
      AppCompatTextView ratingText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (ratingText == null) {
        break missingId;
      }

      id = R.id.nameText;
      TextView nameText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.card_tencard;
      MaterialButton secondaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (secondaryButton == null) {
        break missingId;
      }

      id = R.id.textView4;
      TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (priceText == null) {
        break missingId;
      }

      id = R.id.card_membership;
      MaterialButton tertiaryButton = (MaterialButton) ViewBindings.findChildViewById(rootView, id);
      if (tertiaryButton == null) {
        break missingId;
      }

      // cardView is passed as both the root and the cardView field, so getRoot and cardView return
      // the same view.
      return new FragmentGymsLocationsListItemBinding(cardView, addressText, distanceText,
          photosList, barrierAvatar, barrierEnd, badgeImage, avatar, barrierStart, primaryButton,
          cardView, ratingBar, ratingText, nameText, secondaryButton, priceText, tertiaryButton);
    }
    // When called from FragmentGymsLocationsBinding, this exception propagates through that bind
    // too, so a missing card child is reported by its own id, for example ratingText.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
