/*
 * Binds the fragment_training_new_historic_item layout to typed fields for date, time, divider, an
 * action button, a value and a unit text. inflate builds the tree and passes its root to bind.
 * bind looks up each child by id in order, casts it and passes it to the private constructor. The
 * first null lookup throws a NullPointerException naming that id.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;

import de.lorletec.R;

public final class FragmentTrainingNewHistoricItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dateText;

  @NonNull
  public final TextView timeText;

  /**
   * Kept as a plain View with no cast, so any view class at R.id.divider is accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Filled from R.id.item_button; the view there must be an AppCompatButton or bind throws
   * ClassCastException.
   */
  @NonNull
  public final AppCompatButton actionButton;

  /**
   * Filled from R.id.value, not from an id matching the field name.
   */
  @NonNull
  public final TextView valueText;

  @NonNull
  public final TextView unitText;

  private FragmentTrainingNewHistoricItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dateText, @NonNull TextView timeText, @NonNull View divider,
      @NonNull AppCompatButton actionButton, @NonNull TextView valueText,
      @NonNull TextView unitText) {
    this.rootView = rootView;
    this.dateText = dateText;
    this.timeText = timeText;
    this.divider = divider;
    this.actionButton = actionButton;
    this.valueText = valueText;
    this.unitText = unitText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentTrainingNewHistoricItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root is detached and gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentTrainingNewHistoricItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false and the attach is done by hand. attachToParent true with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_training_new_historic_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentTrainingNewHistoricItemBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view, with id naming it.
    int id;
    missingId: {
      id = R.id.date_text;
      TextView dateText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.time_text;
      TextView timeText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.item_button;
      AppCompatButton actionButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (actionButton == null) {
        break missingId;
      }

      id = R.id.value;
      TextView valueText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (valueText == null) {
        break missingId;
      }

      id = R.id.unit_text;
      TextView unitText = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (unitText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root class throws ClassCastException here
      // after all lookups succeeded.
      return new FragmentTrainingNewHistoricItemBinding((ConstraintLayout) rootView, dateText,
          timeText, divider, actionButton, valueText, unitText);
    }
    // id still holds the failed lookup's id. With unit_text missing, the message ends in a name of
    // the form package:id/unit_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
