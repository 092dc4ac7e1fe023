/*
 * Inflates the fragment_messages layout and binds its empty-state text, message list and progress
 * bar under a FrameLayout root. inflate ends in bind, which looks up all three views before
 * checking any of them. It builds the binding only if every one is found.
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
 * Binding for fragment_messages.
 */
public final class FragmentMessagesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView messagesEmpty;

  @NonNull
  public final RecyclerView messagesList;

  @NonNull
  public final ProgressBar messagesProgress;

  private FragmentMessagesBinding(@NonNull FrameLayout rootView, @NonNull TextView messagesEmpty,
      @NonNull RecyclerView messagesList, @NonNull ProgressBar messagesProgress) {
    this.rootView = rootView;
    this.messagesEmpty = messagesEmpty;
    this.messagesList = messagesList;
    this.messagesProgress = messagesProgress;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only resolves layout attributes here. A true attachToParent adds the root afterwards
    // and so needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMessagesBinding bind(@NonNull View rootView) {
    // View.findViewById also matches rootView itself, not just its descendants.
    TextView empty = rootView.findViewById(R.id.messages_empty);
    RecyclerView list = rootView.findViewById(R.id.messages_list);
    ProgressBar progress = rootView.findViewById(R.id.messages_progress);
    // The message names only the layout, so it does not tell which of the three ids was missing.
    if (empty == null || list == null || progress == null) {
      throw new NullPointerException("Missing required view in fragment_messages");
    }
    // The cast throws ClassCastException if rootView is not a FrameLayout.
    return new FragmentMessagesBinding((FrameLayout) rootView, empty, list, progress);
  }
}
