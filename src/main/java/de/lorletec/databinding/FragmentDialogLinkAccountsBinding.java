/*
 * Binds the views of the fragment_dialog_link_accounts layout to typed fields: a ScrollView root
 * holding a button, an autocomplete input and a text view. Both inflate overloads end in bind,
 * which looks up each child by id and builds the object only when all three are found, so a
 * finished binding never holds a null view.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.lorletec.R;

public final class FragmentDialogLinkAccountsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final Button button;

  @NonNull
  public final AutoCompleteTextView autoCompleteText;

  @NonNull
  public final TextView textView;

  private FragmentDialogLinkAccountsBinding(@NonNull ScrollView rootView,
      @NonNull Button button, @NonNull AutoCompleteTextView autoCompleteText,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.button = button;
    this.autoCompleteText = autoCompleteText;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogLinkAccountsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no layout params come from a container and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogLinkAccountsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets the inflater use parent only for layout params; attaching is done by hand
    // below.
    View root = inflater.inflate(R.layout.fragment_dialog_link_accounts, parent, false);
    // attachToParent true needs a non-null parent, otherwise addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogLinkAccountsBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names the first view that was
    // missing.
    int id;
    missingId: {
      id = R.id.linkButton;
      Button button = (Button) ViewBindings.findChildViewById(rootView, id);
      if (button == null) {
        break missingId;
      }

      id = R.id.linkInput;
      AutoCompleteTextView autoCompleteText = (AutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (autoCompleteText == null) {
        break missingId;
      }

      id = R.id.linkText;
      TextView textView = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (textView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentDialogLinkAccountsBinding((ScrollView) rootView, button, autoCompleteText,
          textView);
    }
    // Example: with linkButton present but linkInput absent, id is still R.id.linkInput, so the
    // message ends with that id's full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
