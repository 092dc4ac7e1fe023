/*
 * Inflates the fragment_bottom_dialog_webview layout and holds typed references to its progress
 * bar and web view under a FrameLayout root. Both inflate overloads end in bind. bind looks up
 * each child by id and builds the binding only when both views are present. Otherwise it throws a
 * NullPointerException that names the first missing id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import de.lorletec.R;

/**
 * Binding for fragment_bottom_dialog_webview.
 */
public final class FragmentBottomDialogWebviewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ProgressBar progressView;

  @NonNull
  public final WebView webView;

  private FragmentBottomDialogWebviewBinding(@NonNull FrameLayout rootView, @NonNull ProgressBar progressView, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressView = progressView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBottomDialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's layout attributes are not resolved against
    // any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBottomDialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout attributes are resolved against it. Attaching
    // is done separately below, so parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_bottom_dialog_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentBottomDialogWebviewBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before each lookup, so after a break the error names the first missing
    // view. For example, with progress_view present and web_view absent, the message names
    // web_view.
    missingId: {
      id = R.id.progress_view;
      ProgressBar progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.web_view;
      WebView webView = ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a FrameLayout.
      return new FragmentBottomDialogWebviewBinding((FrameLayout) rootView, progressView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
