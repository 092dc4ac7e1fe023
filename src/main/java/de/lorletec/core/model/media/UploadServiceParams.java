package de.lorletec.core.model.media;

import java.util.ArrayList;

/**
 * What an upload belongs to: target id, description, tags and the result's event id.
 */
public class UploadServiceParams {
    public String id;
    public String description;
    public ArrayList<String> tags;
    public String eventId;
}
