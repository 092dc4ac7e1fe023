package de.lorletec.ui.gyms.tabs;

/**
 * The tab pages of a studio (see PoiTabPage).
 */
public final class PoiTabsAdapter {

    private PoiTabsAdapter() {
    }

    /** What a page asks of the screen that shows it. */
    public interface TabsCallbacks {
        /** The page is done: the screen closes it. */
        void onClose();
    }
}
