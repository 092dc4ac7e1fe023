package de.lorletec.core.api.service; // SCRATCH
public class AdService {}
