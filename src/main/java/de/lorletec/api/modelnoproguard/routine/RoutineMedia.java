package de.lorletec.api.modelnoproguard.routine;

import de.lorletec.core.model.media.Media;

/**
 * Media of a routine or routine category: list thumb, header image and an optional video.
 */
public class RoutineMedia {
    public Media thumb;
    public Media header;
    public Media video;
}
