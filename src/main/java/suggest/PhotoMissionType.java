/*
 * Four photo mission kinds, with lower-case constant names used as written.
 */
package suggest;

public enum PhotoMissionType {
    standard,
    photomissions,
    photochallenge_dailies,
    dailies;
}
