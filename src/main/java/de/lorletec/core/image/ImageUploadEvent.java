package de.lorletec.core.image;

/**
 * An uploaded image: its media id, size and local file.
 */
public class ImageUploadEvent {
    public String cloudinaryId;
    public int width;
    public int height;
    public String filePath;
}
