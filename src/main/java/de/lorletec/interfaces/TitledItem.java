package de.lorletec.interfaces;

/**
 * Something shown under a title (a tab page).
 */
public interface TitledItem {
    String getTitle();
}
