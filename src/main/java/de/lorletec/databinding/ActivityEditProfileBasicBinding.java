/*
 * Binds a frame layout that holds a list, a nested frame and a progress bar to typed fields.
 * inflate builds the tree and hands it to bind. bind finds the three required views in order and
 * throws naming the first one missing; the private constructor only stores them.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/** Binding for activity_edit_profile_basic.xml. */
public final class ActivityEditProfileBasicBinding implements ViewBinding {
  /**
   * Declared as FrameLayout, so bind requires the inflated root to be one.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final FrameLayout chatContainer;

  @NonNull
  public final ProgressBar progressBar;

  private ActivityEditProfileBasicBinding(@NonNull FrameLayout rootView, @NonNull RecyclerView recyclerView, @NonNull FrameLayout chatContainer, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.recyclerView = recyclerView;
    this.chatContainer = chatContainer;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditProfileBasicBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditProfileBasicBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent only supplies layout params; the explicit addView does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_edit_profile_basic, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEditProfileBasicBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup so the code after the block knows which view was
    // missing. Example: if recycler_view is found and chat_container is absent, id is
    // R.id.chat_container when the break leaves the block, and progress_bar is never looked up.
    missingId: {
      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.chat_container;
      FrameLayout chatContainer = ViewBindings.findChildViewById(rootView, id);
      if (chatContainer == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // Reached only when all three lookups succeeded; the cast throws ClassCastException for a
      // root that is not a FrameLayout.
      return new ActivityEditProfileBasicBinding((FrameLayout) rootView, recyclerView, chatContainer, progressBar);
    }
    // Converts the numeric id to its resource name so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
