/*
 * Inflates the fragment_magazine layout and binds its ad container, tab layout and ViewPager2
 * under a LinearLayout root. Only the three-argument inflate exists, so callers always pass a
 * parent (or null) and the attach flag. bind checks the children in nested order and returns a
 * binding only when all three are found. Otherwise it throws a NullPointerException naming the
 * missing id.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.R;

/** Binding for fragment_magazine: the category tabs, the pages and the ad banner container. */
public final class FragmentMagazineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;
  @NonNull
  public final LinearLayout adContainer;
  @NonNull
  public final TabLayout tabLayout;
  @NonNull
  public final ViewPager2 viewPager;

  private FragmentMagazineBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout adContainer,
      @NonNull TabLayout tabLayout, @NonNull ViewPager2 viewPager) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.tabLayout = tabLayout;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMagazineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent resolves layout attributes only. Attaching is a separate addView, which requires
    // parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_magazine, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMagazineBinding bind(@NonNull View rootView) {
    // id is reassigned before each lookup, so the exception after the nested checks names the
    // first view not found. With adContainer and tabLayout present but viewPager absent, it names
    // viewPager.
    int id = R.id.adContainer;
    LinearLayout adContainer = ViewBindings.findChildViewById(rootView, id);
    if (adContainer != null) {
      id = R.id.tabLayout;
      TabLayout tabLayout = ViewBindings.findChildViewById(rootView, id);
      if (tabLayout != null) {
        id = R.id.viewPager;
        ViewPager2 viewPager = ViewBindings.findChildViewById(rootView, id);
        if (viewPager != null) {
          // The cast throws ClassCastException if the root is not a LinearLayout.
          return new FragmentMagazineBinding((LinearLayout) rootView, adContainer, tabLayout, viewPager);
        }
      }
    }
    throw new NullPointerException("Missing required view with ID: " + rootView.getResources().getResourceName(id));
  }
}
