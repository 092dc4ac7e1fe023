package de.lorletec.common.views.viewpager2;

import android.content.Context;
import android.util.AttributeSet;

import com.google.android.material.tabs.TabLayout;

/** Tab strip that scrolls when the tabs do not fit and fills the width when they do. */
public class TabLayoutAuto extends TabLayout {

    public TabLayoutAuto(Context context) {
        this(context, null);
    }

    public TabLayoutAuto(Context context, AttributeSet attrs) {
        super(context, attrs);
        setTabMode(MODE_AUTO);
    }
}
