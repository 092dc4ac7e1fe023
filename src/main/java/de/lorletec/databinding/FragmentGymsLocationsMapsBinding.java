/*
 * Wraps the map screen layout, whose root FrameLayout must contain a TouchableFrameLayout with the
 * id map_container. Both inflate overloads build the view tree and hand it to bind. bind checks
 * that the child exists and builds the holder, or throws a NullPointerException naming the missing
 * id.
 */
package de.lorletec.databinding;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import de.lorletec.R;
import de.lorletec.view.TouchableFrameLayout;

public final class FragmentGymsLocationsMapsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TouchableFrameLayout mapContainer;

  private FragmentGymsLocationsMapsBinding(@NonNull FrameLayout rootView,
      @NonNull TouchableFrameLayout mapContainer) {
    this.rootView = rootView;
    this.mapContainer = mapContainer;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGymsLocationsMapsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGymsLocationsMapsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching, so the returned view is the layout root and not the parent.
    // Attaching is left to addView, which needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_gyms_locations_maps, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGymsLocationsMapsBinding bind(@NonNull View rootView) {
    // Looks up the required child view; a missing one is reported by its resource name.
    int id;
    // A null lookup breaks out of this block and skips the return, so id still holds the id that
    // failed when the throw below runs.
    missingId: {
      id = R.id.map_container;
      TouchableFrameLayout mapContainer = ViewBindings.findChildViewById(rootView, id);
      if (mapContainer == null) {
        break missingId;
      }

      // The layout root itself must be a FrameLayout; any other root class fails at this cast with
      // a ClassCastException.
      return new FragmentGymsLocationsMapsBinding((FrameLayout) rootView, mapContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
