package de.lorletec.core.service;

/**
 * Uploads of videos; the type says what the video is posted as.
 */
public final class VideoUploadService {
    private VideoUploadService() {
    }

    public enum Type {
        POST, COMMENT, PHOTOMISSION
    }
}
