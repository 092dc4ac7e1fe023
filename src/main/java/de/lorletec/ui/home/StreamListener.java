/*
 * Callbacks for a stream host; refresh is required, while type changes default to nothing.
 */
package de.lorletec.ui.home;

public interface StreamListener {
    void onRefresh();

    default void onStreamTypeChanged(int type) {
    }
}
