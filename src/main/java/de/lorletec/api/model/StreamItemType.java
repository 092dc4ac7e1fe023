package de.lorletec.api.model;

/**
 * Where a stream entry comes from: a post of the app, or a workout imported from another service.
 */
public enum StreamItemType {
    post, import_runtastic, import_gfit, import_hkit, import_milon, import_polar_sleep
}
