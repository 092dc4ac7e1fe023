package app.items;

/**
 * What the session takes as a Poi; the api model implements it.
 */
public interface PoiItem {
}
