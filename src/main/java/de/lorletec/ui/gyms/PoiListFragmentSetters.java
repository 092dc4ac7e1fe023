/*
 * Static generic setters that assign the protected presenter and settings fields of a
 * PoiListFragment, which this same-package class is allowed to reach.
 */
package de.lorletec.ui.gyms;

import androidx.viewbinding.ViewBinding;

import de.lorletec.core.settings.AppSettings;
import app.popup.AdPopupManager;

public final class PoiListFragmentSetters<B extends ViewBinding> {

  public static <B extends ViewBinding> void setPresenter(PoiListFragment<B> target, AdPopupManager presenter) {
    target.presenter = presenter;
  }

  public static <B extends ViewBinding> void setSettings(PoiListFragment<B> target, AppSettings settings) {
    target.settings = settings;
  }
}
