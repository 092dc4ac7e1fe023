package de.lorletec.ui.tags;
// TEMPORARY compile placeholder (H3), deleted before promotion
public class TagsSearchNewActivity { public static void start(android.content.Context c, int t, String n, String id) {} }
