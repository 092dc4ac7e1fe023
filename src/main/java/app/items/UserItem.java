package app.items;

/**
 * What the session takes as a User; the api model implements it.
 */
public interface UserItem {
}
