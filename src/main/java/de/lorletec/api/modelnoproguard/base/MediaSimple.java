package de.lorletec.api.modelnoproguard.base;

import de.lorletec.core.model.media.MediaContainer;

/**
 * A media item of a list: id, title and its images.
 */
public class MediaSimple extends BaseIdTitleModel {

    public MediaContainer media;
}
