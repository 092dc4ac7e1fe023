/*
 * Assigns BaseLocationsFragment's tabs and pages fields from the source view and their ids in the
 * constructor; unbind nulls both and may run only once.
 */
package de.lorletec.ui.gyms;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.tabs.TabLayout;

import de.lorletec.R;

public class BaseLocationsFragment_ViewBinding implements Unbinder {
    private BaseLocationsFragment target;

    public BaseLocationsFragment_ViewBinding(BaseLocationsFragment target, View source) {
        this.target = target;

        target.tabs = Utils.c(source, R.id.tabs, "field 'tabs'", TabLayout.class);
        target.pages = Utils.c(source, R.id.pages, "field 'pages'", ViewPager.class);
    }

    @Override
    public void unbind() {
        BaseLocationsFragment target = this.target;
        // On a second call target is already null, so it throws instead of clearing twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tabs = null;
        target.pages = null;
    }
}
