/*
 * Binds fragment_foodplan_chat, a FrameLayout holding an avatar image, spacers, a divider, title
 * and subtitle text, a message RecyclerView and a chat input, to typed fields. inflate creates the
 * view tree and passes it to bind. bind looks up each id in order, throws NullPointerException
 * naming the first one that is absent, and otherwise hands all views to the constructor. A
 * returned binding therefore has every field set.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import com.makeramen.roundedimageview.RoundedImageView;

import de.lorletec.R;
import de.lorletec.common.views.ChatEditTextView;

public final class FragmentFoodplanChatBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RoundedImageView avatarImage;

  @NonNull
  public final Space topSpacer;

  /**
   * Looked up under R.id.chatBottomSpacer, not under an id matching the field name.
   */
  @NonNull
  public final Space bottomSpacer;

  /**
   * Typed as plain View, so no cast is applied and any view type under R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * Comes from R.id.chatSubtitleText; the field name drops the chat prefix.
   */
  @NonNull
  public final AppCompatTextView subtitleText;

  /**
   * Only located here; no adapter or layout manager is set by this binding.
   */
  @NonNull
  public final RecyclerView messageList;

  /**
   * Must be the ChatEditTextView type found under R.id.inputField, or the cast throws
   * ClassCastException.
   */
  @NonNull
  public final ChatEditTextView inputField;

  /**
   * Parameter order must match the call in bind, since the two Space and two AppCompatTextView
   * parameters could be swapped without a compile error.
   */
  private FragmentFoodplanChatBinding(@NonNull FrameLayout rootView,
      @NonNull RoundedImageView avatarImage, @NonNull Space topSpacer, @NonNull Space bottomSpacer,
      @NonNull View divider, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull RecyclerView messageList,
      @NonNull ChatEditTextView inputField) {
    this.rootView = rootView;
    this.avatarImage = avatarImage;
    this.topSpacer = topSpacer;
    this.bottomSpacer = bottomSpacer;
    this.divider = divider;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.messageList = messageList;
    this.inputField = inputField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFoodplanChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFoodplanChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater uses the parent only for layout params; attaching happens in the check below.
    View root = inflater.inflate(R.layout.fragment_foodplan_chat, parent, false);
    // Callers passing true must supply a parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFoodplanChatBinding bind(@NonNull View rootView) {
    // Updated before every lookup so the failure path below reports the right view.
    int id;
    missingId: {
      id = R.id.avatarImage;
      RoundedImageView avatarImage = (RoundedImageView) ViewBindings.findChildViewById(rootView, id);
      if (avatarImage == null) {
        break missingId;
      }

      id = R.id.topSpacer;
      Space topSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (topSpacer == null) {
        break missingId;
      }

      // Example: if this spacer is missing, avatarImage and topSpacer have already passed and the
      // exception names R.id.chatBottomSpacer.
      id = R.id.chatBottomSpacer;
      Space bottomSpacer = (Space) ViewBindings.findChildViewById(rootView, id);
      if (bottomSpacer == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast here, unlike the other lookups.
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.titleText;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.chatSubtitleText;
      AppCompatTextView subtitleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (subtitleText == null) {
        break missingId;
      }

      id = R.id.messageList;
      // Only a RecyclerView or a subclass under R.id.messageList passes the cast.
      RecyclerView messageList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (messageList == null) {
        break missingId;
      }

      id = R.id.inputField;
      ChatEditTextView inputField = (ChatEditTextView) ViewBindings.findChildViewById(rootView, id);
      if (inputField == null) {
        break missingId;
      }

      // The root must be a FrameLayout; another type throws ClassCastException at this cast.
      return new FragmentFoodplanChatBinding((FrameLayout) rootView, avatarImage, topSpacer,
          bottomSpacer, divider, titleText, subtitleText, messageList, inputField);
    }
    // Reached only by a break; getResourceName converts the numeric id into its resource name for
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
