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
  public final TextView m;

  @NonNull
  public final AppCompatEditText g;

  @NonNull
  public final MaterialButton h;

  @NonNull
  public final AppCompatEditText d;

  @NonNull
  public final MaterialButton e;

  @NonNull
  public final MaterialButton k;

  @NonNull
  public final MaterialButton j;

  private HrSensorSearchFragmentBinding(@NonNull LinearLayout rootView, @NonNull TextView m, @NonNull AppCompatEditText g, @NonNull MaterialButton h, @NonNull AppCompatEditText d, @NonNull MaterialButton e, @NonNull MaterialButton k, @NonNull MaterialButton j) {
    this.rootView = rootView;
    this.m = m;
    this.g = g;
    this.h = h;
    this.d = d;
    this.e = e;
    this.k = k;
    this.j = j;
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
    View root = inflater.inflate(R.layout.hr_sensor_search_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HrSensorSearchFragmentBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.hr_title;
      TextView m = ViewBindings.findChildViewById(rootView, id);
      if (m == null) {
        break missingId;
      }

      id = R.id.polar_name_input;
      AppCompatEditText g = ViewBindings.findChildViewById(rootView, id);
      if (g == null) {
        break missingId;
      }

      id = R.id.polar_name_button;
      MaterialButton h = ViewBindings.findChildViewById(rootView, id);
      if (h == null) {
        break missingId;
      }

      id = R.id.hr_type_input;
      AppCompatEditText d = ViewBindings.findChildViewById(rootView, id);
      if (d == null) {
        break missingId;
      }

      id = R.id.hr_type_button;
      MaterialButton e = ViewBindings.findChildViewById(rootView, id);
      if (e == null) {
        break missingId;
      }

      id = R.id.search_button;
      MaterialButton k = ViewBindings.findChildViewById(rootView, id);
      if (k == null) {
        break missingId;
      }

      id = R.id.save_button;
      MaterialButton j = ViewBindings.findChildViewById(rootView, id);
      if (j == null) {
        break missingId;
      }

      return new HrSensorSearchFragmentBinding((LinearLayout) rootView, m, g, h, d, e, k, j);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
