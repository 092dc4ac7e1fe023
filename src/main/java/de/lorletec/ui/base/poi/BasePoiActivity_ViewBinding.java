package de.lorletec.ui.base.poi;

import android.view.View;

import androidx.annotation.CallSuper;

import app.poidetail.PoiDetailActivity;
import butterknife.Unbinder;

/**
 * The view binding of the POI screen base. Its views come from the screen's ViewBinding (see
 * PoiDetailActivity); the subclasses' generated bindings build on this one.
 */
public class BasePoiActivity_ViewBinding implements Unbinder {
    private PoiDetailActivity target;

    public BasePoiActivity_ViewBinding(PoiDetailActivity target, View source) {
        this.target = target;
    }

    @Override
    @CallSuper
    public void unbind() {
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        target = null;
    }
}
