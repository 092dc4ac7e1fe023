package models;

import java.util.List;

/**
 * The Ralvanex sync errors per area.
 */
public class SyncErrorsResult {
    public List<String> address;
    public List<String> contact;
    public List<String> master;
    public List<String> payment;
}
