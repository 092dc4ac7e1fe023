package app.items;

/**
 * What the session takes as a Profile; the api model implements it.
 */
public interface ProfileItem {
}
