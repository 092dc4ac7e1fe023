/*
 * Gives typed access to the nine views of the tag feed layout: a comment bar, a divider, the post
 * list, grid and list tabs, empty and loading indicators, a content frame and the tag list.
 * inflate builds the tree and bind wraps it. The constructor then finds each view with
 * findViewById. bind checks none of them, so a field is null when its id is absent from the tree.
 */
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
 * Views of activity_custom_tags (the tag feed).
 */
public final class ActivityCustomTagsBinding implements ViewBinding {
  /**
   * getRoot returns this view; the cast in bind requires the root to be a LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;
  /** The stream's comment bar (tags_comment_bar). */
  @NonNull
  public final LinearLayout tagsCommentBar;
  /** Divider under the tag list (tags_divider). */
  @NonNull
  public final View tagsDivider;
  /** The posts (tags_stream). */
  @NonNull
  public final RecyclerView tagsStream;
  /** Grid tab (tab_grid). */
  @NonNull
  public final TextView tabGrid;
  /** List tab (tab_list). */
  @NonNull
  public final TextView tabList;
  /** No posts (tags_empty). */
  @NonNull
  public final TextView tagsEmpty;
  /** Loading (tags_loading). */
  @NonNull
  public final ProgressBar tagsLoading;
  /** Content of the screen (tags_content). */
  @NonNull
  public final FrameLayout tagsContent;
  /** The tags of the main tag (tags_list). */
  @NonNull
  public final RecyclerView tagsList;

  /**
   * The lookups happen here rather than in bind, each through the root's findViewById, which
   * searches the root and all of its descendants.
   */
  private ActivityCustomTagsBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
    this.tagsCommentBar = rootView.findViewById(R.id.tags_comment_bar);
    this.tagsDivider = rootView.findViewById(R.id.tags_divider);
    this.tagsStream = rootView.findViewById(R.id.tags_stream);
    this.tabGrid = rootView.findViewById(R.id.tab_grid);
    this.tabList = rootView.findViewById(R.id.tab_list);
    this.tagsEmpty = rootView.findViewById(R.id.tags_empty);
    this.tagsLoading = rootView.findViewById(R.id.tags_loading);
    this.tagsContent = rootView.findViewById(R.id.tags_content);
    this.tagsList = rootView.findViewById(R.id.tags_list);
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
    // parent supplies layout params for the root without attaching it; the addView below does the
    // attaching, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_custom_tags, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCustomTagsBinding bind(@NonNull View rootView) {
    // If the root is not a LinearLayout, the cast throws ClassCastException before any lookup.
    return new ActivityCustomTagsBinding((LinearLayout) rootView);
  }
}
