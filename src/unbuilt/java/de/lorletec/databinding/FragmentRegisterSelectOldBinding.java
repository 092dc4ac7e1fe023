/*
 * Builds and holds typed references to the views of the fragment_register_select_old layout.
 * inflate creates the tree, and bind looks up 28 required views by id below the root, throwing on
 * the first one that is absent. bind then passes those views with the root to the private
 * constructor, which only stores them. contentFrame is not looked up: it is the root FrameLayout
 * itself, so it and rootView name the same object. Every field is final and set once for each
 * bound tree.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.Guideline;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.R;

/**
 * Instances come only from inflate and bind, since the constructor is private; getRoot exposes the
 * FrameLayout so the caller can place the tree.
 */
public final class FragmentRegisterSelectOldBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final MaterialButton firstButton;

  @NonNull
  public final AppCompatImageView firstImage;

  @NonNull
  public final MaterialButton secondButton;

  @NonNull
  public final AppCompatImageView secondImage;

  /**
   * messageInput is a plain EditText, while nameInput, emailInput and passwordInput are
   * AppCompatEditText; those three ids must hold that class or a subclass, or the typed assignment
   * in bind throws ClassCastException.
   */
  @NonNull
  public final EditText messageInput;

  @NonNull
  public final AppCompatTextView titleText;

  /**
   * The five guidelines are ConstraintLayout Guideline views and are still required: bind fails if
   * any of guideline_first to guideline_fifth is absent.
   */
  @NonNull
  public final Guideline guidelineFirst;

  @NonNull
  public final Guideline guidelineSecond;

  @NonNull
  public final Guideline guidelineThird;

  @NonNull
  public final Guideline guidelineFourth;

  @NonNull
  public final Guideline guidelineFifth;

  @NonNull
  public final MaterialButton thirdButton;

  @NonNull
  public final AppCompatEditText nameInput;

  @NonNull
  public final MaterialButton fourthButton;

  @NonNull
  public final MaterialButton fifthButton;

  @NonNull
  public final AppCompatImageView thirdImage;

  @NonNull
  public final MaterialButton sixthButton;

  @NonNull
  public final AppCompatEditText emailInput;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final ImageView logoImage;

  /**
   * Holds the same object as rootView; bind assigns the root to it instead of searching for a
   * child, so no id check covers it.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final CheckBox termsCheckBox;

  @NonNull
  public final AppCompatTextView captionText;

  @NonNull
  public final AppCompatTextView captionTextSecond;

  @NonNull
  public final TextView footerText;

  @NonNull
  public final AppCompatEditText passwordInput;

  /**
   * Both dividers are typed as plain View, so any widget class at divider_view and
   * divider_view_second satisfies bind.
   */
  @NonNull
  public final View dividerView;

  @NonNull
  public final View dividerViewSecond;

  /**
   * Same-typed parameters make swapped arguments compile unnoticed; the last four parameters,
   * footer, password, divider and dividerSecond, fill footerText, passwordInput, dividerView and
   * dividerViewSecond.
   */
  private FragmentRegisterSelectOldBinding(@NonNull FrameLayout rootView,
      @NonNull MaterialButton firstButton, @NonNull AppCompatImageView firstImage,
      @NonNull MaterialButton secondButton, @NonNull AppCompatImageView secondImage,
      @NonNull EditText messageInput, @NonNull AppCompatTextView titleText,
      @NonNull Guideline guidelineFirst, @NonNull Guideline guidelineSecond,
      @NonNull Guideline guidelineThird, @NonNull Guideline guidelineFourth,
      @NonNull Guideline guidelineFifth, @NonNull MaterialButton thirdButton,
      @NonNull AppCompatEditText nameInput, @NonNull MaterialButton fourthButton,
      @NonNull MaterialButton fifthButton, @NonNull AppCompatImageView thirdImage,
      @NonNull MaterialButton sixthButton, @NonNull AppCompatEditText emailInput,
      @NonNull TextInputLayout inputLayout, @NonNull ImageView logoImage,
      @NonNull FrameLayout contentFrame, @NonNull TextView headerText,
      @NonNull CheckBox termsCheckBox, @NonNull AppCompatTextView captionText,
      @NonNull AppCompatTextView captionTextSecond, @NonNull TextView footer,
      @NonNull AppCompatEditText password, @NonNull View divider, @NonNull View dividerSecond) {
    this.rootView = rootView;
    this.firstButton = firstButton;
    this.firstImage = firstImage;
    this.secondButton = secondButton;
    this.secondImage = secondImage;
    this.messageInput = messageInput;
    this.titleText = titleText;
    this.guidelineFirst = guidelineFirst;
    this.guidelineSecond = guidelineSecond;
    this.guidelineThird = guidelineThird;
    this.guidelineFourth = guidelineFourth;
    this.guidelineFifth = guidelineFifth;
    this.thirdButton = thirdButton;
    this.nameInput = nameInput;
    this.fourthButton = fourthButton;
    this.fifthButton = fifthButton;
    this.thirdImage = thirdImage;
    this.sixthButton = sixthButton;
    this.emailInput = emailInput;
    this.inputLayout = inputLayout;
    this.logoImage = logoImage;
    this.contentFrame = contentFrame;
    this.headerText = headerText;
    this.termsCheckBox = termsCheckBox;
    this.captionText = captionText;
    this.captionTextSecond = captionTextSecond;
    this.footerText = footer;
    this.passwordInput = password;
    this.dividerView = divider;
    this.dividerViewSecond = dividerSecond;
  }

  /**
   * The same FrameLayout that contentFrame holds.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentRegisterSelectOldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentRegisterSelectOldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent with false so layout params come from parent, then attaches by hand so bind
    // always receives the layout's root; a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_register_select_old, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The 28 lookups run in a fixed order, so when several ids are missing, only the first in that
   * order is named in the exception.
   */
  @NonNull
  public static FragmentRegisterSelectOldBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then holds the one named in the error.
    int id;
    // break missingId leaves the block and falls through to the exception; the return at its end
    // is the only successful exit.
    missingId: {
      id = R.id.first_button;
      MaterialButton firstButton = ViewBindings.findChildViewById(rootView, id);
      if (firstButton == null) {
        break missingId;
      }

      id = R.id.first_image;
      AppCompatImageView firstImage = ViewBindings.findChildViewById(rootView, id);
      if (firstImage == null) {
        break missingId;
      }

      id = R.id.second_button;
      MaterialButton secondButton = ViewBindings.findChildViewById(rootView, id);
      if (secondButton == null) {
        break missingId;
      }

      id = R.id.second_image;
      AppCompatImageView secondImage = ViewBindings.findChildViewById(rootView, id);
      if (secondImage == null) {
        break missingId;
      }

      id = R.id.message_input;
      EditText messageInput = ViewBindings.findChildViewById(rootView, id);
      if (messageInput == null) {
        break missingId;
      }

      id = R.id.title_text;
      AppCompatTextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.guideline_first;
      Guideline guidelineFirst = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFirst == null) {
        break missingId;
      }

      id = R.id.guideline_second;
      Guideline guidelineSecond = ViewBindings.findChildViewById(rootView, id);
      if (guidelineSecond == null) {
        break missingId;
      }

      id = R.id.guideline_third;
      Guideline guidelineThird = ViewBindings.findChildViewById(rootView, id);
      if (guidelineThird == null) {
        break missingId;
      }

      id = R.id.guideline_fourth;
      Guideline guidelineFourth = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFourth == null) {
        break missingId;
      }

      id = R.id.guideline_fifth;
      Guideline guidelineFifth = ViewBindings.findChildViewById(rootView, id);
      if (guidelineFifth == null) {
        break missingId;
      }

      id = R.id.third_button;
      MaterialButton thirdButton = ViewBindings.findChildViewById(rootView, id);
      if (thirdButton == null) {
        break missingId;
      }

      id = R.id.name_input;
      AppCompatEditText nameInput = ViewBindings.findChildViewById(rootView, id);
      if (nameInput == null) {
        break missingId;
      }

      id = R.id.fourth_button;
      MaterialButton fourthButton = ViewBindings.findChildViewById(rootView, id);
      if (fourthButton == null) {
        break missingId;
      }

      id = R.id.fifth_button;
      MaterialButton fifthButton = ViewBindings.findChildViewById(rootView, id);
      if (fifthButton == null) {
        break missingId;
      }

      id = R.id.third_image;
      AppCompatImageView thirdImage = ViewBindings.findChildViewById(rootView, id);
      if (thirdImage == null) {
        break missingId;
      }

      id = R.id.sixth_button;
      MaterialButton sixthButton = ViewBindings.findChildViewById(rootView, id);
      if (sixthButton == null) {
        break missingId;
      }

      id = R.id.email_input;
      AppCompatEditText emailInput = ViewBindings.findChildViewById(rootView, id);
      if (emailInput == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.logo_image;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, but only if the 20
      // lookups above all succeeded; otherwise the break comes first and the missing-view
      // exception is thrown instead.
      FrameLayout contentFrame = (FrameLayout) rootView;

      id = R.id.header_text;
      TextView headerText = ViewBindings.findChildViewById(rootView, id);
      if (headerText == null) {
        break missingId;
      }

      id = R.id.terms_checkBox;
      CheckBox termsCheckBox = ViewBindings.findChildViewById(rootView, id);
      if (termsCheckBox == null) {
        break missingId;
      }

      id = R.id.caption_text;
      AppCompatTextView captionText = ViewBindings.findChildViewById(rootView, id);
      if (captionText == null) {
        break missingId;
      }

      id = R.id.caption_text_second;
      AppCompatTextView captionTextSecond = ViewBindings.findChildViewById(rootView, id);
      if (captionTextSecond == null) {
        break missingId;
      }

      id = R.id.footer_text;
      TextView footerText = ViewBindings.findChildViewById(rootView, id);
      if (footerText == null) {
        break missingId;
      }

      id = R.id.password_input;
      AppCompatEditText passwordInput = ViewBindings.findChildViewById(rootView, id);
      if (passwordInput == null) {
        break missingId;
      }

      id = R.id.divider_view;
      View dividerView = ViewBindings.findChildViewById(rootView, id);
      if (dividerView == null) {
        break missingId;
      }

      // If every other view exists but divider_view_second does not, id holds
      // R.id.divider_view_second when the break runs, and the error names it.
      id = R.id.divider_view_second;
      View dividerViewSecond = ViewBindings.findChildViewById(rootView, id);
      if (dividerViewSecond == null) {
        break missingId;
      }

      // rootView is passed twice, once cast as the root and once as contentFrame, so both fields
      // end up as the same object.
      return new FragmentRegisterSelectOldBinding((FrameLayout) rootView, firstButton, firstImage,
          secondButton, secondImage, messageInput, titleText, guidelineFirst, guidelineSecond,
          guidelineThird, guidelineFourth, guidelineFifth, thirdButton, nameInput, fourthButton,
          fifthButton, thirdImage, sixthButton, emailInput, inputLayout, logoImage, contentFrame,
          headerText, termsCheckBox, captionText, captionTextSecond, footerText, passwordInput,
          dividerView, dividerViewSecond);
    }
    // Turns the id left in id into its package:id/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throws rather than returning a binding with a required field unset, so no partial instance
    // ever escapes bind.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
