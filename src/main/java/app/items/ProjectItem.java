package app.items;

/**
 * What the session takes as a Project; the api model implements it.
 */
public interface ProjectItem {
}
