package enums;

/**
 * The kind of activity created on a profile.
 */
public enum ProfileActivityType {
    STATUS, COMMENT, PHOTO
}
