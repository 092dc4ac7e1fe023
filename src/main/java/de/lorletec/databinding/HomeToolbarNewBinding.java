/*
 * Gives typed access to the nine views of the home toolbar layout, from the home button and avatar
 * to the message, notification and locker controls. The private constructor does all lookups at
 * once with findViewById. bind then checks each field in declaration order and throws for the
 * first one still null. inflate creates the layout and always goes through bind, so a binding from
 * either entry point has all fields non-null.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of home_toolbar_new, looked up once by id.
 */
public final class HomeToolbarNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout titleContainer;

  @NonNull
  public final AppCompatImageView homeButton;

  @NonNull
  public final FrameLayout profileContainer;

  @NonNull
  public final AppCompatImageView avatarImage;

  /**
   * Declared as plain View, so any view type with this id is accepted.
   */
  @NonNull
  public final View membershipBadge;

  @NonNull
  public final AppCompatImageView messagesButton;

  @NonNull
  public final FrameLayout notificationsContainer;

  @NonNull
  public final AppCompatTextView notificationsBadge;

  @NonNull
  public final AppCompatImageView lockersButton;

  /**
   * Lookups here check nothing; the binding is not complete until bind has run its null checks.
   */
  private HomeToolbarNewBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.titleContainer = rootView.findViewById(R.id.titleContainer);
    this.homeButton = rootView.findViewById(R.id.homeButton);
    this.profileContainer = rootView.findViewById(R.id.profileContainer);
    this.avatarImage = rootView.findViewById(R.id.avatarImage);
    this.membershipBadge = rootView.findViewById(R.id.membershipBadge);
    this.messagesButton = rootView.findViewById(R.id.messagesButton);
    this.notificationsContainer = rootView.findViewById(R.id.notificationsContainer);
    this.notificationsBadge = rootView.findViewById(R.id.notificationsBadge);
    this.lockersButton = rootView.findViewById(R.id.lockersButton);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeToolbarNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeToolbarNewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the parent only supplies layout params. The addView below does the
    // attach and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.home_toolbar_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static HomeToolbarNewBinding bind(@NonNull View rootView) {
    // The root is cast before any lookup, so a root of another type throws ClassCastException
    // first.
    HomeToolbarNewBinding binding = new HomeToolbarNewBinding((LinearLayout) rootView);
    // Checks follow field order. Example: if both avatarImage and messagesButton are absent, the
    // exception names avatarImage, since its check comes first.
    if (binding.titleContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.titleContainer));
    }
    if (binding.homeButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.homeButton));
    }
    if (binding.profileContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.profileContainer));
    }
    if (binding.avatarImage == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.avatarImage));
    }
    if (binding.membershipBadge == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.membershipBadge));
    }
    if (binding.messagesButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.messagesButton));
    }
    if (binding.notificationsContainer == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notificationsContainer));
    }
    if (binding.notificationsBadge == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.notificationsBadge));
    }
    if (binding.lockersButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.lockersButton));
    }
    // Reached only when all nine fields were found.
    return binding;
  }
}
