/*
 * Finds the tab strip and pager of GymCoursesTabFragment in the inflated layout by id and clears
 * both fields again on unbind. Each binding can be unbound only once; a second unbind throws
 * IllegalStateException.
 */
package de.lorletec.ui.gyms.tabs;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.R;

public class GymCoursesTabFragment_ViewBinding implements Unbinder {
  private GymCoursesTabFragment target;

  public GymCoursesTabFragment_ViewBinding(GymCoursesTabFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if the id is absent or the view has a different type, naming
    // the field in its message.
    target.kursplanTabs = Utils.findRequiredViewAsType(source, R.id.kursplan_tabs, "field 'kursplanTabs'", TabLayout.class);
    target.kursplanPager = Utils.findRequiredViewAsType(source, R.id.kursplan_pager, "field 'kursplanPager'", ViewPager.class);
  }

  @Override
  public void unbind() {
    GymCoursesTabFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that a repeated unbind is caught by the check above.
    this.target = null;

    target.kursplanTabs = null;
    target.kursplanPager = null;
  }
}
