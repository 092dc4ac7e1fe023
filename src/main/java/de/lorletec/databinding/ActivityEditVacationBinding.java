/*
 * Gives typed access to the vacation editing layout's toolbar, search field, two lists, save
 * button and progress bar. inflate builds the tree and passes it to bind. bind first lets the
 * constructor find all six views with findViewById and then checks them one by one. The first null
 * field in that order causes a NullPointerException naming its id, so any binding bind returns has
 * all six fields set.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import com.google.android.material.button.MaterialButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of activity_edit_vacation, looked up once by id.
 */
public final class ActivityEditVacationBinding implements ViewBinding {
  /**
   * bind's cast requires a LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final AppCompatEditText searchEdit;

  @NonNull
  public final RecyclerView participantsList;

  @NonNull
  public final RecyclerView resultsList;

  @NonNull
  public final MaterialButton saveButton;

  @NonNull
  public final ProgressBar loading;

  /**
   * The constructor does the lookups itself, so construction never fails on a missing view; the
   * null checks in bind are what make each view required.
   */
  private ActivityEditVacationBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    // findViewById matches the root itself or any descendant, and yields null when the id is
    // absent.
    this.toolbar = rootView.findViewById(R.id.toolbar);
    this.searchEdit = rootView.findViewById(R.id.searchEdit);
    this.participantsList = rootView.findViewById(R.id.participantsList);
    this.resultsList = rootView.findViewById(R.id.resultsList);
    this.saveButton = rootView.findViewById(R.id.saveButton);
    this.loading = rootView.findViewById(R.id.loading);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEditVacationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEditVacationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params; addView does the attaching, so parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_edit_vacation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws when a view of the layout is missing.
   */
  @NonNull
  public static ActivityEditVacationBinding bind(@NonNull View rootView) {
    // All six lookups happen before any check, even when the first view is already missing.
    ActivityEditVacationBinding binding = new ActivityEditVacationBinding((LinearLayout) rootView);
    // The checks follow field order, so the reported id is the first missing one. Example: with
    // the toolbar present and searchEdit and loading absent, the message names searchEdit, and
    // loading is never reported.
    if (binding.toolbar == null) {
      // getResourceName turns the numeric id into its package:type/entry name; it throws
      // Resources.NotFoundException for an unknown id.
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.toolbar));
    }
    if (binding.searchEdit == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.searchEdit));
    }
    if (binding.participantsList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.participantsList));
    }
    if (binding.resultsList == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.resultsList));
    }
    if (binding.saveButton == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.saveButton));
    }
    if (binding.loading == null) {
      throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(R.id.loading));
    }
    return binding;
  }
}
