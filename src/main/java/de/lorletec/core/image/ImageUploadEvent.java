package de.lorletec.core.image;

/**
 * An uploaded image: its media id, size and local file.
 */
public class ImageUploadEvent {
    public String cloudinaryId;
    public int width;
    public int height;
    public String filePath;
    /** The request the upload was made for, and whether it went through. */
    public String requestId;
    public boolean success;

    public boolean matchesRequest(android.content.Context context, String requestId) {
        return requestId != null && requestId.equals(this.requestId);
    }

    public boolean isSuccessful(android.content.Context context) {
        return success;
    }
}
