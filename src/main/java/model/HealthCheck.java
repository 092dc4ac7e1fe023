package model;

/**
 * A health check (contraindications) of a profile.
 */
public class HealthCheck {
    public String _id;
    public String contraindications;
    public String further_contraindications_remarks;
}
