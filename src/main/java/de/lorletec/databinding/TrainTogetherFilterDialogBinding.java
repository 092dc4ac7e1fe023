/*
 * Wraps the filter dialog layout so callers reach its query field, two auto-complete fields, range
 * spinner and buttons as typed fields instead of repeated id lookups. A caller gets an instance
 * from inflate, which builds the layout and passes it to bind, or from bind on a view tree that
 * already exists. bind resolves every required child once and either returns a fully filled
 * binding or throws, so no public field is ever null after construction. The instance only holds
 * references; it registers no listeners and changes no view state.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatAutoCompleteTextView;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;

import de.lorletec.R;

public final class TrainTogetherFilterDialogBinding implements ViewBinding {
  /**
   * Same object that getRoot returns; bind casts the view it receives to LinearLayout, so a root
   * of another type fails with ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatAutoCompleteTextView atvExercise;

  @NonNull
  public final AppCompatAutoCompleteTextView atvName;

  @NonNull
  public final Button btnRemoveExercise;

  @NonNull
  public final MaterialButton btnSearch;

  @NonNull
  public final AppCompatEditText etQuery;

  @NonNull
  public final LinearLayout firstLinearLayout;

  @NonNull
  public final AppCompatImageButton ibShowExercises;

  @NonNull
  public final Spinner spRange;

  /**
   * A LinearLayout, looked up by R.id.textview like the other children.
   */
  @NonNull
  public final LinearLayout textview;

  private TrainTogetherFilterDialogBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatAutoCompleteTextView atvExercise,
      @NonNull AppCompatAutoCompleteTextView atvName, @NonNull Button btnRemoveExercise,
      @NonNull MaterialButton btnSearch, @NonNull AppCompatEditText etQuery,
      @NonNull LinearLayout firstLinearLayout, @NonNull AppCompatImageButton ibShowExercises,
      @NonNull Spinner spRange, @NonNull LinearLayout textview) {
    this.rootView = rootView;
    this.atvExercise = atvExercise;
    this.atvName = atvName;
    this.btnRemoveExercise = btnRemoveExercise;
    this.btnSearch = btnSearch;
    this.etQuery = etQuery;
    this.firstLinearLayout = firstLinearLayout;
    this.ibShowExercises = ibShowExercises;
    this.spRange = spRange;
    this.textview = textview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TrainTogetherFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TrainTogetherFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater returns the layout root itself rather than the parent,
    // which bind needs; attaching happens separately below.
    View root = inflater.inflate(R.layout.train_together_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TrainTogetherFilterDialogBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block with id still holding the view that was not
    // found. Example: if btnSearch and firstLinearLayout resolve but atvExercise does not, id is
    // R.id.atvExercise and the exception names that resource.
    missingId: {
      id = R.id.btnSearch;
      MaterialButton btnSearch = ViewBindings.findChildViewById(rootView, id);
      if (btnSearch == null) {
        break missingId;
      }

      id = R.id.firstLinearLayout;
      LinearLayout firstLinearLayout = ViewBindings.findChildViewById(rootView, id);
      if (firstLinearLayout == null) {
        break missingId;
      }

      id = R.id.atvExercise;
      AppCompatAutoCompleteTextView atvExercise = ViewBindings.findChildViewById(rootView, id);
      if (atvExercise == null) {
        break missingId;
      }

      id = R.id.ibShowExercises;
      AppCompatImageButton ibShowExercises = ViewBindings.findChildViewById(rootView, id);
      if (ibShowExercises == null) {
        break missingId;
      }

      id = R.id.spRange;
      Spinner spRange = ViewBindings.findChildViewById(rootView, id);
      if (spRange == null) {
        break missingId;
      }

      id = R.id.btnRemoveExercise;
      Button btnRemoveExercise = ViewBindings.findChildViewById(rootView, id);
      if (btnRemoveExercise == null) {
        break missingId;
      }

      id = R.id.textview;
      LinearLayout textview = ViewBindings.findChildViewById(rootView, id);
      if (textview == null) {
        break missingId;
      }

      id = R.id.etQuery;
      AppCompatEditText etQuery = ViewBindings.findChildViewById(rootView, id);
      if (etQuery == null) {
        break missingId;
      }

      id = R.id.atvName;
      AppCompatAutoCompleteTextView atvName = ViewBindings.findChildViewById(rootView, id);
      if (atvName == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded; the root cast throws ClassCastException if
      // the layout root is not a LinearLayout.
      return new TrainTogetherFilterDialogBinding((LinearLayout) rootView, atvExercise, atvName,
          btnRemoveExercise, btnSearch, etQuery, firstLinearLayout, ibShowExercises, spRange,
          textview);
    }
    // Reached only through a break; turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
