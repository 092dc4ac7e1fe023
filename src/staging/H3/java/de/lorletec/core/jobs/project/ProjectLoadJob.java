package de.lorletec.core.jobs.project; // SCRATCH
public class ProjectLoadJob { public static void loadPopups(Object a, boolean b, Object c, Object d) {} }
