package models;

import validation.ValidationError;

import java.util.List;

/**
 * The Ralvanex sync errors per area.
 */
public class SyncErrorsResult {
    public ValidationError address;
    public ValidationError contact;
    public ValidationError master;
    public ValidationError payment;
}
