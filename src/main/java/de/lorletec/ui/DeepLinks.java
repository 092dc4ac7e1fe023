package de.lorletec.ui;

/**
 * Links that the app opens itself (an image's click link, for example).
 */
public final class DeepLinks {

    private DeepLinks() {
    }

    public enum LinkType {
        /** A gym: the link carries a poi id ("poi::..."). */
        POI,
        /** A web page. */
        WEB,
        NONE;

        public static LinkType typeOf(String link) {
            if (link == null || link.isEmpty()) return NONE;
            if (link.contains("poi::")) return POI;
            return WEB;
        }
    }
}
