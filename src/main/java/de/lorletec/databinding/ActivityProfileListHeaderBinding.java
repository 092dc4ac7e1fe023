/*
 * Wraps an already inflated header tree handed to bind and looks up its main root and its
 * ProfileHeaderView once through findViewById on that tree.
 */
package de.lorletec.databinding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import de.lorletec.R;
import header.ProfileHeaderView;

/**
 * Views of activity_profile_list_header (the profile screen's header), looked up once by id.
 */
public final class ActivityProfileListHeaderBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout headerMainRoot;

  @NonNull
  public final ProfileHeaderView profileHeader;

  /**
   * findViewById also checks the root itself, and a field keeps null when its id is not in the
   * tree.
   */
  private ActivityProfileListHeaderBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.headerMainRoot = rootView.findViewById(R.id.header_main_root);
    this.profileHeader = rootView.findViewById(R.id.profile_header);
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  /**
   * Accepts a view of any type, since the root is kept as a plain View and never cast.
   */
  @NonNull
  public static ActivityProfileListHeaderBinding bind(@NonNull View rootView) {
    return new ActivityProfileListHeaderBinding(rootView);
  }
}
