/*
 * Binds the seven views of the heart rate sensor search screen: a title, two text inputs each with
 * its own button, and search and save buttons. inflate creates the layout and calls bind. bind
 * looks each view up below the root in a fixed order and builds the binding only when all are
 * found; otherwise it throws a NullPointerException naming the first absent id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.appcompat.widget.AppCompatEditText;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for hr_sensor_search_fragment.xml. */
public final class HrSensorSearchFragmentBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView hrTitle;

  @NonNull
  public final AppCompatEditText polarNameInput;

  @NonNull
  public final MaterialButton polarNameButton;

  @NonNull
  public final AppCompatEditText hrTypeInput;

  @NonNull
  public final MaterialButton hrTypeButton;

  @NonNull
  public final MaterialButton searchButton;

  @NonNull
  public final MaterialButton saveButton;

  private HrSensorSearchFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView hrTitle, @NonNull AppCompatEditText polarNameInput, @NonNull MaterialButton polarNameButton, @NonNull AppCompatEditText hrTypeInput, @NonNull MaterialButton hrTypeButton, @NonNull MaterialButton searchButton, @NonNull MaterialButton saveButton) {
    this.rootView = rootView;
    this.hrTitle = hrTitle;
    this.polarNameInput = polarNameInput;
    this.polarNameButton = polarNameButton;
    this.hrTypeInput = hrTypeInput;
    this.hrTypeButton = hrTypeButton;
    this.searchButton = searchButton;
    this.saveButton = saveButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HrSensorSearchFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HrSensorSearchFragmentBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent only supplies layout params here. The attach is done by addView, which needs parent
    // to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.hr_sensor_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HrSensorSearchFragmentBinding bind(@NonNull View rootView) {
    // Set before each lookup, so at the break it holds the id that returned null.
    int id;
    // A failed lookup leaves this block early and skips the later ones. Example: with
    // hr_type_input missing, the first three views are found, id becomes R.id.hr_type_input, and
    // the message names it; search_button and save_button are never looked up.
    missingId: {
      id = R.id.hr_title;
      TextView hrTitle = ViewBindings.findChildViewById(rootView, id);
      if (hrTitle == null) {
        break missingId;
      }

      id = R.id.polar_name_input;
      AppCompatEditText polarNameInput = ViewBindings.findChildViewById(rootView, id);
      if (polarNameInput == null) {
        break missingId;
      }

      id = R.id.polar_name_button;
      MaterialButton polarNameButton = ViewBindings.findChildViewById(rootView, id);
      if (polarNameButton == null) {
        break missingId;
      }

      id = R.id.hr_type_input;
      AppCompatEditText hrTypeInput = ViewBindings.findChildViewById(rootView, id);
      if (hrTypeInput == null) {
        break missingId;
      }

      id = R.id.hr_type_button;
      MaterialButton hrTypeButton = ViewBindings.findChildViewById(rootView, id);
      if (hrTypeButton == null) {
        break missingId;
      }

      id = R.id.search_button;
      MaterialButton searchButton = ViewBindings.findChildViewById(rootView, id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      // Only reached when all seven lookups returned views. The cast requires the layout's top
      // element to be a LinearLayout.
      return new HrSensorSearchFragmentBinding((LinearLayout) rootView, hrTitle, polarNameInput, polarNameButton, hrTypeInput, hrTypeButton, searchButton, saveButton);
    }
    // Resolves the numeric id to its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
