/*
 * Binds fragment_dialog_image_upload, a ScrollView holding a text input inside a TextInputLayout,
 * a RecyclerView, a dropdown inside another TextInputLayout, a button and a text view, to typed
 * fields. inflate builds the tree and passes it to bind. bind checks the ids one by one and either
 * throws naming the first missing one or builds a binding with every field set. The scrollView
 * field is the root itself, so it and getRoot() return the same object.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.textfield.TextInputLayout;

import de.lorletec.R;

public final class FragmentDialogImageUploadBinding implements ViewBinding {
  @NonNull
  public final EditText editText;

  /**
   * Looked up under R.id.input_layout; dropdownLayout is a second TextInputLayout under
   * R.id.dropdown_layout.
   */
  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  private final ScrollView rootView;

  /**
   * Not a child lookup: bind assigns the root view here.
   */
  @NonNull
  public final ScrollView scrollView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final AutoCompleteTextView autoCompleteText;

  @NonNull
  public final TextInputLayout dropdownLayout;

  @NonNull
  public final AppCompatButton button;

  @NonNull
  public final TextView textView;

  /**
   * The two TextInputLayout parameters sit apart in this list; swapping them in the call would
   * compile but bind the wrong layouts.
   */
  private FragmentDialogImageUploadBinding(@NonNull ScrollView rootView,
      @NonNull EditText editText, @NonNull TextInputLayout inputLayout,
      @NonNull ScrollView scrollView, @NonNull RecyclerView recyclerView,
      @NonNull AutoCompleteTextView autoCompleteText, @NonNull TextInputLayout dropdownLayout,
      @NonNull AppCompatButton button, @NonNull TextView textView) {
    this.rootView = rootView;
    this.editText = editText;
    this.inputLayout = inputLayout;
    this.scrollView = scrollView;
    this.recyclerView = recyclerView;
    this.autoCompleteText = autoCompleteText;
    this.dropdownLayout = dropdownLayout;
    this.button = button;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so nothing is attached and no parent layout params are used.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; the parent, if given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_image_upload, parent, false);
    // A null parent with attachToParent true throws NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogImageUploadBinding bind(@NonNull View rootView) {
    // Keeps the id being looked up, so the error after the block names the first missing view.
    int id;
    missingId: {
      id = R.id.editText;
      // No explicit cast: findChildViewById is generic and the result type is inferred from the
      // variable, so a view of another type still fails with ClassCastException at this
      // assignment.
      EditText editText = ViewBindings.findChildViewById(rootView, id);
      if (editText == null) {
        break missingId;
      }

      id = R.id.input_layout;
      TextInputLayout inputLayout = ViewBindings.findChildViewById(rootView, id);
      if (inputLayout == null) {
        break missingId;
      }

      // The root is cast before the remaining lookups, so a root that is not a ScrollView throws
      // ClassCastException before recyclerView and the later ids are checked.
      ScrollView scrollView = (ScrollView) rootView;

      id = R.id.recyclerView;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.autoCompleteText;
      // The dropdown input under R.id.autoCompleteText is looked up separately from its wrapping
      // dropdownLayout, and both must exist.
      AutoCompleteTextView autoCompleteText = ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteText == null) {
        break missingId;
      }

      id = R.id.dropdown_layout;
      TextInputLayout dropdownLayout = ViewBindings.findChildViewById(rootView, id);
      if (dropdownLayout == null) {
        break missingId;
      }

      id = R.id.button;
      // Must be an AppCompatButton or a subclass, because of the inferred cast.
      AppCompatButton button = ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // Casts the root again; the result is the same object as scrollView.
      return new FragmentDialogImageUploadBinding((ScrollView) rootView, editText, inputLayout,
          scrollView, recyclerView, autoCompleteText, dropdownLayout, button, textView);
    }
    // Example: with every view present except R.id.button, id holds that value and the message
    // names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
