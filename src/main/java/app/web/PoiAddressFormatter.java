package app.web;

import de.lorletec.core.model.gyms.Poi;

/**
 * One-line addresses of places: "street, zip city", leaving out missing parts.
 */
public final class PoiAddressFormatter {

    private PoiAddressFormatter() {
    }

    public static String format(Poi poi) {
        if (poi == null) {
            return null;
        }
        return join(poi.getStreet(), poi.getZip(), poi.getCity());
    }

    static String join(String street, String zip, String city) {
        StringBuilder sb = new StringBuilder();
        if (street != null && !street.trim().isEmpty()) {
            sb.append(street.trim());
        }
        String place = ((zip == null ? "" : zip.trim()) + " " + (city == null ? "" : city.trim())).trim();
        if (!place.isEmpty()) {
            if (sb.length() > 0) {
                sb.append(", ");
            }
            sb.append(place);
        }
        return sb.toString();
    }
}
