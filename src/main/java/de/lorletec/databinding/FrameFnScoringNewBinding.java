/*
 * Collects the ten child views of the scoring frame layout, from the level and progress texts to
 * the products list, into final fields for direct access. inflate builds the layout and hands it
 * to bind. bind finds each view in a fixed order and calls the private constructor only when all
 * are present; otherwise it throws, naming the first id that was not found.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;
import de.lorletec.view.LevelBar;

/**
 * Binding for frame_fn_scoring_new.
 */
public final class FrameFnScoringNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView progressText;

  @NonNull
  public final TextView levelText;

  @NonNull
  public final TextView daysText;

  @NonNull
  public final LevelBar levelBar;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final Button supportButton;

  @NonNull
  public final TextView privacyText;

  @NonNull
  public final ProgressBar productsProgress;

  @NonNull
  public final LinearLayout productsContainer;

  @NonNull
  public final RecyclerView productsRecycler;

  private FrameFnScoringNewBinding(@NonNull LinearLayout rootView, @NonNull TextView progressText, @NonNull TextView levelText, @NonNull TextView daysText, @NonNull LevelBar levelBar, @NonNull ProgressBar progressBar, @NonNull Button supportButton, @NonNull TextView privacyText, @NonNull ProgressBar productsProgress, @NonNull LinearLayout productsContainer, @NonNull RecyclerView productsRecycler) {
    this.rootView = rootView;
    this.progressText = progressText;
    this.levelText = levelText;
    this.daysText = daysText;
    this.levelBar = levelBar;
    this.progressBar = progressBar;
    this.supportButton = supportButton;
    this.privacyText = privacyText;
    this.productsProgress = productsProgress;
    this.productsContainer = productsContainer;
    this.productsRecycler = productsRecycler;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FrameFnScoringNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FrameFnScoringNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater give the root layout params from
    // parent. The attach is left to the addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.frame_fn_scoring_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FrameFnScoringNewBinding bind(@NonNull View rootView) {
    // id always holds the id of the most recent lookup, so after a break it names exactly the view
    // that was missing.
    int id;
    // Each failed lookup breaks out of this labeled block, and the views after it are not
    // searched. Example: if days_text is absent, progress_text and level_text are found, id is set
    // to R.id.days_text, the break skips the rest, and the exception names days_text.
    missingId: {
      id = R.id.progress_text;
      TextView progressText = ViewBindings.findChildViewById(rootView, id);
      if (progressText == null) {
        break missingId;
      }

      id = R.id.level_text;
      TextView levelText = ViewBindings.findChildViewById(rootView, id);
      if (levelText == null) {
        break missingId;
      }

      id = R.id.days_text;
      TextView daysText = ViewBindings.findChildViewById(rootView, id);
      if (daysText == null) {
        break missingId;
      }

      id = R.id.level_bar;
      // The lookup result is cast to LevelBar on assignment, so a view with this id of another
      // type throws ClassCastException.
      LevelBar levelBar = ViewBindings.findChildViewById(rootView, id);
      if (levelBar == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.support_button;
      Button supportButton = ViewBindings.findChildViewById(rootView, id);
      if (supportButton == null) {
        break missingId;
      }

      id = R.id.privacy_text;
      TextView privacyText = ViewBindings.findChildViewById(rootView, id);
      if (privacyText == null) {
        break missingId;
      }

      id = R.id.products_progress;
      ProgressBar productsProgress = ViewBindings.findChildViewById(rootView, id);
      if (productsProgress == null) {
        break missingId;
      }

      id = R.id.products_container;
      LinearLayout productsContainer = ViewBindings.findChildViewById(rootView, id);
      if (productsContainer == null) {
        break missingId;
      }

      id = R.id.products_recycler;
      RecyclerView productsRecycler = ViewBindings.findChildViewById(rootView, id);
      if (productsRecycler == null) {
        break missingId;
      }

      // Reached only when all ten lookups succeeded. The root cast to LinearLayout fails if the
      // layout's top element is another type.
      return new FrameFnScoringNewBinding((LinearLayout) rootView, progressText, levelText, daysText, levelBar, progressBar, supportButton, privacyText, productsProgress, productsContainer, productsRecycler);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
