package de.lorletec.ui.profile; // SCRATCH
public class SelectPoiActivity { public static void startPickingPoi(androidx.fragment.app.Fragment f, boolean b) {} }
