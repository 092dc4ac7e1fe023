/*
 * Binds the fragment_training_history layout, whose root is a LinearLayout, to a title text view
 * and a RecyclerView for the history list. inflate builds the tree and passes its root to bind,
 * which looks up the two children by id. A missing child ends bind with a NullPointerException
 * naming its id.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import de.lorletec.R;

public final class FragmentTrainingHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Filled from R.id.history_title, not from an id matching the field name.
   */
  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final RecyclerView historyList;

  @NonNull
  public final LinearLayout container;

  private FragmentTrainingHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView titleText, @NonNull RecyclerView historyList,
      @NonNull LinearLayout container) {
    this.rootView = rootView;
    this.titleText = titleText;
    this.historyList = historyList;
    this.container = container;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is not attached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false; the attach is done by hand below. attachToParent true
    // requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_training_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingHistoryBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      // history_title is checked before history_list, so if both are missing the message names
      // history_title.
      id = R.id.history_title;
      AppCompatTextView titleText = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.history_list;
      RecyclerView historyList = (RecyclerView) ViewBindings.findChildViewById(rootView, id);
      if (historyList == null) {
        break missingId;
      }

      // container is the root view itself, so it needs no lookup and cannot be absent. container
      // and getRoot() return the same object.
      LinearLayout container = (LinearLayout) rootView;

      // The root must be a LinearLayout; another root class throws ClassCastException at the cast
      // above, before this call.
      return new FragmentTrainingHistoryBinding((LinearLayout) rootView, titleText, historyList,
          container);
    }
    // id holds the id whose lookup returned null; its full resource name of the form
    // package:id/history_list is appended to the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
