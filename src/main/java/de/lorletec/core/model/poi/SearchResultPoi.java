/*
 * Turns a page of Poi search results into flat rows that hold the fields the map, the list and the
 * POI card read. fromPois makes one row per Poi in input order, gives every row the same count
 * label, picks image urls at the requested widths and copies the sub-project flags. getLatLng
 * gives a position only for rows whose Poi had at least two location values.
 */
package de.lorletec.core.model.poi;

import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.media.Media;
import images.ImageSize;

/**
 * One row of a POI search, flattened from a Poi for the map, the list and the POI card.
 */
public class SearchResultPoi {
    public String id;
    public PoiType poiType;
    /** The Poi the row was made from. */
    public Object source;
    public String title;
    public String address;
    public String cityZip;
    public String services;
    public String imgSrc;
    public String iconSrc;
    public String categoryId;
    /** Count label of the search the row belongs to ("1 location" / "n locations"). */
    public String groupTitle;
    public List<String> avatars;
    public float ratingAvg;
    public int ratingCount;
    public boolean enableTencard;
    public boolean enableOnlineMembership;
    public boolean enableSMSActivation;
    public boolean enableGuestpass;
    public double lat;
    public double lng;
    /**
     * Set only by fromPois when the Poi has a location, so a real position at 0,0 can be told
     * apart from none.
     */
    private boolean hasLocation;

    public LatLng getLatLng() {
        return hasLocation ? new LatLng(lat, lng) : null;
    }

    /**
     * Builds the rows of a result page. Guest pass flags are read only when they were requested
     * with the search.
     */
    public static ArrayList<SearchResultPoi> fromPois(List<Poi> pois, String groupSingle, String groupPlural,
                                                      ImageSize thumbSize, ImageSize iconSize, boolean withGuestPass) {
        ArrayList<SearchResultPoi> list = new ArrayList<>();
        // A null page gives an empty list, not null.
        if (pois == null) {
            return list;
        }
        // The count picks the pattern and fills it in: with 3 Pois and "%d locations", every row
        // gets "3 locations". An empty list uses the plural pattern with 0.
        String group = String.format(pois.size() == 1 ? groupSingle : groupPlural, pois.size());
        for (Poi poi : pois) {
            SearchResultPoi r = new SearchResultPoi();
            r.id = poi.getId();
            // Any type other than PERSONAL_TRAINER, null included, becomes gym.
            r.poiType = PoiType.of(poi.type);
            r.source = poi;
            r.title = poi.getTitle();
            r.address = poi.getStreet();
            r.cityZip = join(poi.getZip(), poi.getCity());
            r.groupTitle = group;
            // A missing rating reads as an average of 0.
            r.ratingAvg = poi.rating != null ? poi.rating.average : 0f;
            r.ratingCount = poi.ratingCount;
            r.services = poi.getServiceTitles();
            if (poi.getMedia() != null) {
                Media thumb = poi.getMedia().getThumbOrHeaderMedia();
                r.imgSrc = thumb == null ? null : thumb.getImageUrl(thumbSize == null ? 0 : thumbSize.width);
                // iconSrc reads only media.thumb and stays null without it; a null size passes
                // width 0.
                r.iconSrc = poi.getMedia().thumb == null ? null
                        : poi.getMedia().thumb.getImageUrl(iconSize == null ? 0 : iconSize.width);
            }
            double[] loc = poi.getLocation();
            // Index 0 is read as latitude and index 1 as longitude; a shorter array leaves the row
            // without a position.
            if (loc != null && loc.length > 1) {
                r.lat = loc[0];
                r.lng = loc[1];
                r.hasLocation = true;
            }
            SubProjectSettings s = poi.getSubProjectSettings();
            // Without sub-project settings all four flags stay false.
            if (s != null) {
                r.enableTencard = s.enableTencard;
                r.enableOnlineMembership = s.enable_online_membership;
                r.enableSMSActivation = s.enableSMSActivation;
                // The guest pass shows only when it was requested and the settings enable it.
                r.enableGuestpass = withGuestPass && s.enableGuestPass;
            }
            list.add(r);
        }
        return list;
    }

    /**
     * Drops whichever part is null or empty: ("10115", "Berlin") gives "10115 Berlin", (null,
     * "Berlin") gives "Berlin", and with an empty zip the city is returned as is, even null.
     */
    private static String join(String zip, String city) {
        if (zip == null || zip.isEmpty()) {
            return city;
        }
        return city == null || city.isEmpty() ? zip : zip + " " + city;
    }
}
