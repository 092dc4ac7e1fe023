/*
 * Binds the main layout, whose root is a FrameLayout, to typed fields. These cover a bottom
 * navigation bar, a toolbar with its title text, a profile name text and several FrameLayout
 * containers. bind resolves the child ids in order and throws a NullPointerException naming the
 * first one that is absent. The root itself is not looked up but reused as mainLayout, so it
 * appears both as getRoot and as a public field. Both inflate overloads end in bind.
 */
package de.lorletec.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import de.lorletec.R;

/**
 * Binding for activity_main.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The same object as mainLayout; both come from the view passed to bind.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView activityMainProfileName;

  @NonNull
  public final BottomNavigationView bottomBar;

  /**
   * contentFrame, mainFragment and mainSecondary are separate FrameLayouts found by id; bind does
   * not check how they nest.
   */
  @NonNull
  public final FrameLayout contentFrame;

  @NonNull
  public final FrameLayout mainFragment;

  /**
   * Not found by id: bind stores the root here, so it is never null while the binding exists.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final FrameLayout mainSecondary;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView toolbarTitle;

  /**
   * Parameters follow the lookup order in bind. Four of them are FrameLayouts, so swapping any two
   * of those would compile but mix up the containers.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView,
      @NonNull TextView activityMainProfileName, @NonNull BottomNavigationView bottomBar,
      @NonNull FrameLayout contentFrame, @NonNull FrameLayout mainFragment,
      @NonNull FrameLayout mainLayout, @NonNull FrameLayout mainSecondary,
      @NonNull Toolbar toolbar, @NonNull TextView toolbarTitle) {
    this.rootView = rootView;
    this.activityMainProfileName = activityMainProfileName;
    this.bottomBar = bottomBar;
    this.contentFrame = contentFrame;
    this.mainFragment = mainFragment;
    this.mainLayout = mainLayout;
    this.mainSecondary = mainSecondary;
    this.toolbar = toolbar;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, with the view added by hand below, so attachToParent true needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Tracks the current id so that, after a break, the message names the missing view.
    int id;
    missingId: {
      id = R.id.activity_main_profile_name;
      TextView activityMainProfileName = ViewBindings.findChildViewById(rootView, id);
      if (activityMainProfileName == null) {
        break missingId;
      }

      id = R.id.bottom_bar;
      BottomNavigationView bottomBar = ViewBindings.findChildViewById(rootView, id);
      if (bottomBar == null) {
        break missingId;
      }

      id = R.id.content_frame;
      FrameLayout contentFrame = ViewBindings.findChildViewById(rootView, id);
      if (contentFrame == null) {
        break missingId;
      }

      id = R.id.main_fragment;
      FrameLayout mainFragment = ViewBindings.findChildViewById(rootView, id);
      if (mainFragment == null) {
        break missingId;
      }

      // The root is taken as it is, with no lookup and no update of id, because findChildViewById
      // searches only below the root. A non-FrameLayout root throws ClassCastException here,
      // before the remaining lookups run.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.main_secondary;
      FrameLayout mainSecondary = ViewBindings.findChildViewById(rootView, id);
      if (mainSecondary == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      TextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // rootView is cast again here; rootView and mainLayout end up as the same reference.
      return new ActivityMainBinding((FrameLayout) rootView, activityMainProfileName, bottomBar,
          contentFrame, mainFragment, mainLayout, mainSecondary, toolbar, toolbarTitle);
    }
    // Example: if toolbar_title is absent, the six earlier lookups succeed and the message names
    // toolbar_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
