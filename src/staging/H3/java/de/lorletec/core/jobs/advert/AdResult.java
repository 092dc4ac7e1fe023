package de.lorletec.core.jobs.advert; // SCRATCH
public class AdResult {}
