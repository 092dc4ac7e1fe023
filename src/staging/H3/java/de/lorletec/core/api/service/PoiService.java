package de.lorletec.core.api.service; // SCRATCH
public class PoiService { public static String getProjectFields(String t) { return null; } public void loadProjectSettings(Object... a) {} }
