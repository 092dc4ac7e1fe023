/*
 * Binds the personal data export layout's toolbar, request button, list and progress bar to typed
 * fields. inflate creates the tree and hands it to bind. bind looks the four views up in order
 * and, at the first missing one, breaks out of a labeled block to throw with its resource name.
 * Only when all four are present does it call the private constructor, which just stores them.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.lorletec.R;

/**
 * The views of activity_export_personal_data.
 */
public final class ActivityExportPersonalDataBinding implements ViewBinding {
  /**
   * bind casts the root, so the layout's top view must be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final Button requestButton;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Private, so every instance comes from bind with all four views already found.
   */
  private ActivityExportPersonalDataBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull Button requestButton, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.requestButton = requestButton;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExportPersonalDataBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExportPersonalDataBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only provides layout params for the root; the addView below does the attaching and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_export_personal_data, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after attaching, so a missing view throws with the root already inside parent.
    return bind(root);
  }

  @NonNull
  public static ActivityExportPersonalDataBinding bind(@NonNull View rootView) {
    // id is updated before each lookup so the code after the block can name the view that was not
    // found.
    int id;
    missingId: {
      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }
      id = R.id.request_button;
      // Example: if the toolbar is found and request_button is absent, the break leaves id at
      // R.id.request_button, the list and progress bar are never searched for, and the message
      // names request_button.
      Button requestButton = ViewBindings.findChildViewById(rootView, id);
      if (requestButton == null) {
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
      return new ActivityExportPersonalDataBinding((LinearLayout) rootView, toolbar, requestButton, recyclerView, progressBar);
    }
    // Turns the numeric id into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
