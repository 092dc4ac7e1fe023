/*
 * Lists three detail modes: standard, photochallenge and details.
 */
package feed;

public enum DetailMode {
    standard,
    photochallenge,
    details
}
