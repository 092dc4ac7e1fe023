/*
 * Binds fragment_dialog_webview, a RelativeLayout holding an image, a progress bar and a WebView,
 * to typed fields. Both inflate and bind lead to the same checks. bind looks up imageView,
 * progressBar and webView in that order and throws on the first one that is absent, so a returned
 * binding always has all three set.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import de.lorletec.R;

public final class FragmentDialogWebviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView imageView;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final WebView webView;

  private FragmentDialogWebviewBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView imageView, @NonNull ProgressBar progressBar,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDialogWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDialogWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached; parent, if any, only shapes the layout params.
    View root = inflater.inflate(R.layout.fragment_dialog_webview, parent, false);
    // Requires a non-null parent when true, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDialogWebviewBinding bind(@NonNull View rootView) {
    // Tracks the id being looked up so the exception after the labelled block names the missing
    // view.
    int id;
    missingId: {
      id = R.id.imageView;
      // The cast fails with ClassCastException if the view under this id is not an
      // AppCompatImageView.
      AppCompatImageView imageView = (AppCompatImageView) ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
        break missingId;
      }

      id = R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = (WebView) ViewBindings.findChildViewById(rootView, id);
      if (webView == null) {
        break missingId;
      }

      // Root cast to RelativeLayout; any other root type throws ClassCastException.
      return new FragmentDialogWebviewBinding((RelativeLayout) rootView, imageView, progressBar,
          webView);
    }
    // Example: if only webView is missing, the first two lookups pass and the message names
    // R.id.webView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
