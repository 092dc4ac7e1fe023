package content;

/**
 * The part of the app a category list belongs to; the name is the value the api uses.
 */
public enum ContentSection {
    news, playlist, course, poi
}
