/*
 * Inflates the fragment_notifications layout and binds its empty-state text, notification list and
 * progress bar, with a FrameLayout as root. inflate forwards to bind. bind resolves all three ids
 * up front, then rejects the root with a NullPointerException if any of them is absent. A returned
 * binding therefore always has three non-null views.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import de.lorletec.R;

/**
 * Binding for fragment_notifications.
 */
public final class FragmentNotificationsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView notificationsEmpty;

  @NonNull
  public final RecyclerView notificationsList;

  @NonNull
  public final ProgressBar notificationsProgress;

  private FragmentNotificationsBinding(@NonNull FrameLayout rootView, @NonNull TextView notificationsEmpty,
      @NonNull RecyclerView notificationsList, @NonNull ProgressBar notificationsProgress) {
    this.rootView = rootView;
    this.notificationsEmpty = notificationsEmpty;
    this.notificationsList = notificationsList;
    this.notificationsProgress = notificationsProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNotificationsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching lets the root pick up layout parameters.
    // Attaching, when asked, is a separate addView on a parent that must then be non-null.
    View root = inflater.inflate(R.layout.fragment_notifications, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNotificationsBinding bind(@NonNull View rootView) {
    // findViewById can also return rootView itself if it carries the id.
    TextView empty = rootView.findViewById(R.id.notifications_empty);
    RecyclerView list = rootView.findViewById(R.id.notifications_list);
    ProgressBar progress = rootView.findViewById(R.id.notifications_progress);
    // A single combined check: the error names the layout but not which of the three views was
    // missing.
    if (empty == null || list == null || progress == null) {
      throw new NullPointerException("Missing required view in fragment_notifications");
    }
    // The cast throws ClassCastException if rootView is not a FrameLayout.
    return new FragmentNotificationsBinding((FrameLayout) rootView, empty, list, progress);
  }
}
