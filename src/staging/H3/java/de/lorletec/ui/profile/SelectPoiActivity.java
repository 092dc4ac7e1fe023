package de.lorletec.ui.profile; // SCRATCH
public class SelectPoiActivity { public static void startPickingPoi(androidx.fragment.app.Fragment f, boolean b) {}
 public static void startWithProject(androidx.lifecycle.LifecycleOwner l, Object item, Object settings, int rc, boolean u, PoiSelectMode m) {} }
