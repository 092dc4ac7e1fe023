package de.lorletec.core.model.user;

import java.util.Date;

/**
 * A request of the user for an export of the personal data: its state (open, inprogress, done)
 * and, when done, the address of the export file.
 */
public class DataExportRequest {
    public String id;
    public Date created;
    public String status;
    public String url;
}
