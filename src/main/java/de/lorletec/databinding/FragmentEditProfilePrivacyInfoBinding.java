/*
 * Binds fragment_edit_profile_privacy_info, whose FrameLayout root holds a single WebView, to a
 * typed field. inflate builds the tree and passes it to bind, which checks that one child before
 * building the binding.
 */
package de.lorletec.databinding;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.lorletec.R;

public final class FragmentEditProfilePrivacyInfoBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Found under R.id.privacyWebView, not under an id matching this field's name.
   */
  @NonNull
  public final WebView webView;

  private FragmentEditProfilePrivacyInfoBinding(@NonNull FrameLayout rootView,
      @NonNull WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEditProfilePrivacyInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEditProfilePrivacyInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is used for layout params only; attaching is left to the check below.
    View root = inflater.inflate(R.layout.fragment_edit_profile_privacy_info, parent, false);
    // A null parent here would make addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEditProfilePrivacyInfoBinding bind(@NonNull View rootView) {
    // With only one view to find, the id is checked directly instead of through a labelled block.
    WebView webView = (WebView) ViewBindings.findChildViewById(rootView, R.id.privacyWebView);
    if (webView == null) {
      String missingId =
          rootView.getResources().getResourceName(R.id.privacyWebView);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast throws ClassCastException unless the layout root is a FrameLayout.
    return new FragmentEditProfilePrivacyInfoBinding((FrameLayout) rootView, webView);
  }
}
