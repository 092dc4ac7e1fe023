package de.lorletec.core.model.poi;

import web.MarkerIconSet;

/**
 * Marker icons made from the thumbnail at one URL, kept so the image is loaded only once.
 */
public class MapIcon {
    public final String url;
    public final MarkerIconSet.Icon icons;

    public MapIcon(String url, MarkerIconSet.Icon icons) {
        this.url = url;
        this.icons = icons;
    }
}
