/*
 * Connects the inflated activity_woym_detail layout to typed fields for a toolbar, header text,
 * list, two progress bars and a CommentAndImageEditText input. The inflate overloads build the
 * tree and pass it to bind. bind looks up all six children before checking any of them and throws
 * one exception if even one is missing.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import de.lorletec.R;
import de.lorletec.ui.view.CommentAndImageEditText;

/**
 * Binding for activity_woym_detail.
 */
public final class ActivityWoymDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView headerText;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Declared as a ProgressBar, so the view under bottom_view must be one; any other class fails at
   * the assignment in bind.
   */
  @NonNull
  public final ProgressBar bottomView;

  @NonNull
  public final CommentAndImageEditText inputContainer;

  private ActivityWoymDetailBinding(@NonNull LinearLayout rootView, @NonNull Toolbar toolbar,
      @NonNull TextView headerText, @NonNull RecyclerView recyclerView, @NonNull ProgressBar progressBar,
      @NonNull ProgressBar bottomView, @NonNull CommentAndImageEditText inputContainer) {
    this.rootView = rootView;
    this.toolbar = toolbar;
    this.headerText = headerText;
    this.recyclerView = recyclerView;
    this.progressBar = progressBar;
    this.bottomView = bottomView;
    this.inputContainer = inputContainer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWoymDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWoymDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_woym_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWoymDetailBinding bind(@NonNull View rootView) {
    // View.findViewById also tests rootView's own id before searching its descendants, so the root
    // itself could satisfy one of these lookups.
    Toolbar toolbar = rootView.findViewById(R.id.toolbar);
    TextView headerText = rootView.findViewById(R.id.header_text);
    RecyclerView recyclerView = rootView.findViewById(R.id.recycler_view);
    ProgressBar progressBar = rootView.findViewById(R.id.progress_bar);
    ProgressBar bottomView = rootView.findViewById(R.id.bottom_view);
    CommentAndImageEditText inputContainer = rootView.findViewById(R.id.input_container);
    // The combined check does not record which lookup failed; the message names only the layout,
    // so finding the missing id means checking each of the six in turn.
    if (toolbar == null || headerText == null || recyclerView == null || progressBar == null
        || bottomView == null || inputContainer == null) {
      throw new NullPointerException("Missing required view in activity_woym_detail");
    }
    // The cast requires a LinearLayout root; it runs only after all six views were found.
    return new ActivityWoymDetailBinding((LinearLayout) rootView, toolbar, headerText, recyclerView,
        progressBar, bottomView, inputContainer);
  }
}
