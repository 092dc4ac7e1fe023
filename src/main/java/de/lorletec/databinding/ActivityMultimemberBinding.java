/*
 * Binds a LinearLayout-rooted layout holding a toolbar, a RecyclerView, a ProgressBar and a
 * MaterialButton. inflate creates the views and delegates to bind. bind resolves toolbar,
 * recycler_view, progress_bar and add_button in turn and throws a NullPointerException naming the
 * first one missing. Fields are final and set once by the private constructor.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for activity_multimember.xml. */
public final class ActivityMultimemberBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  /**
   * Only located here; the list shows nothing until a caller sets an adapter and a layout manager.
   */
  @NonNull
  public final RecyclerView recyclerView;

  /**
   * Its visibility is left to callers; binding does not change it.
   */
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final MaterialButton addButton;

  private ActivityMultimemberBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar, @NonNull MaterialButton addButton) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.addButton = addButton;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMultimemberBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMultimemberBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is done below and requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_multimember, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMultimemberBinding bind(@NonNull View rootView) {
    // Set before each lookup so that a break leaves it naming the missing view.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.add_button;
      MaterialButton addButton = ViewBindings.findChildViewById(rootView, id);
      if (addButton == null) {
        break missingId;
      }

      // Reached only after all four lookups succeed; a root that is not a LinearLayout throws
      // ClassCastException here.
      return new ActivityMultimemberBinding((LinearLayout) rootView, toolbar, recyclerView, progressBar, addButton);
    }
    // Example: a layout lacking progress_bar passes the first two lookups and fails with a message
    // naming progress_bar; add_button is not checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
