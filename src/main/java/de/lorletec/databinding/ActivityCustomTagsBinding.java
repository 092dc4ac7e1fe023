package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;

/**
 * Views of activity_custom_tags (the tag feed). The fields keep the one-letter names the screen uses.
 */
public final class ActivityCustomTagsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  /** The stream's comment bar (tags_comment_bar). */
  @NonNull
  public final LinearLayout b;
  /** Divider under the tag list (tags_divider). */
  @NonNull
  public final View c;
  /** The posts (tags_stream). */
  @NonNull
  public final RecyclerView d;
  /** Grid tab (tab_grid). */
  @NonNull
  public final TextView e;
  /** List tab (tab_list). */
  @NonNull
  public final TextView f;
  /** No posts (tags_empty). */
  @NonNull
  public final TextView g;
  /** Loading (tags_loading). */
  @NonNull
  public final ProgressBar h;
  /** Content of the screen (tags_content). */
  @NonNull
  public final FrameLayout i;
  /** The tags of the main tag (tags_list). */
  @NonNull
  public final RecyclerView j;

  private ActivityCustomTagsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.b = rootView.findViewById(R.id.tags_comment_bar);
    this.c = rootView.findViewById(R.id.tags_divider);
    this.d = rootView.findViewById(R.id.tags_stream);
    this.e = rootView.findViewById(R.id.tab_grid);
    this.f = rootView.findViewById(R.id.tab_list);
    this.g = rootView.findViewById(R.id.tags_empty);
    this.h = rootView.findViewById(R.id.tags_loading);
    this.i = rootView.findViewById(R.id.tags_content);
    this.j = rootView.findViewById(R.id.tags_list);
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCustomTagsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCustomTagsBinding inflate(@NonNull LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_custom_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomTagsBinding bind(@NonNull View rootView) {
    return new ActivityCustomTagsBinding((LinearLayout) rootView);
  }
}
