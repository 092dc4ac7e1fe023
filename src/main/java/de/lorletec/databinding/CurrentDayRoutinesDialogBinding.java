/*
 * Connects the inflated current_day_routines_dialog layout to a StoriesProgressView and a
 * RecyclerView. The constructor runs both lookups and bind checks the results afterwards, so a
 * binding that bind returns has both fields set.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import androidx.recyclerview.widget.RecyclerView;
import routines.dialog.StoriesProgressView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of current_day_routines_dialog, looked up once by id.
 */
public final class CurrentDayRoutinesDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StoriesProgressView storiesProgress;

  @NonNull
  public final RecyclerView list;

  private CurrentDayRoutinesDialogBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // The lookups can yield null here; the constructor is private, and bind is the path that
    // checks them before a binding leaves this class.
    this.storiesProgress = rootView.findViewById(R.id.storiesProgress);
    this.list = rootView.findViewById(R.id.list);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CurrentDayRoutinesDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CurrentDayRoutinesDialogBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.current_day_routines_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static CurrentDayRoutinesDialogBinding bind(@NonNull View rootView) {
    // The cast to LinearLayout runs before either lookup is checked, so a root of another type
    // fails with a ClassCastException even if both views exist.
    CurrentDayRoutinesDialogBinding binding = new CurrentDayRoutinesDialogBinding((LinearLayout) rootView);
    // storiesProgress is checked first, so when both views are absent only its id appears in the
    // message.
    if (binding.storiesProgress == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.storiesProgress));
    }
    if (binding.list == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.list));
    }
    return binding;
  }
}
