package de.lorletec.core.jobs;

/**
 * Builder of a change to an existing activity: a patch of its text, removing its image, or the
 * image size the new image is shown at. An upload may build the job only once its image is up.
 */
public class SerializableJobParams extends BaseRequestBuilder {
    public interface JobCreator {
        BaseJob create(SerializableJobParams params);
    }

    public boolean patch;
    public boolean removeMedia;
    public int imageWidth;
    public int imageHeight;
    /** The uploaded image's url, set by the upload before the job is built. */
    public String mediaUrl;
    private final JobCreator creator;

    public SerializableJobParams(String eventId, JobCreator creator) {
        super(eventId);
        this.creator = creator;
    }

    @Override
    public BaseJob build() {
        return creator.create(this);
    }

    @Override
    public SerializableJobParams id(String id) {
        super.id(id);
        return this;
    }

    @Override
    public SerializableJobParams comment(String comment) {
        super.comment(comment);
        return this;
    }

    public SerializableJobParams patch(boolean patch) {
        this.patch = patch;
        return this;
    }

    public SerializableJobParams removeMedia(boolean removeMedia) {
        this.removeMedia = removeMedia;
        return this;
    }

    public SerializableJobParams cachedImageSize(int width, int height) {
        this.imageWidth = width;
        this.imageHeight = height;
        return this;
    }
}
