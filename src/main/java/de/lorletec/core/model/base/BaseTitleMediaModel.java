package de.lorletec.core.model.base;

import de.lorletec.core.model.media.Media;
import de.lorletec.core.model.media.MediaContainer;

/**
 * An api object with id, title and media.
 */
public class BaseTitleMediaModel {
    public String _id;
    public String title;
    public MediaContainer media;

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    /** The thumb, else the header, else the other media. */
    public Media getThumbOrOtherMedia() {
        if (media == null) {
            return null;
        }
        return media.thumb != null ? media.thumb : media.header != null ? media.header : media.other;
    }
}
