/*
 * Holds a flat, parcelable copy of a place's display data (id, title, address, coordinates, image
 * urls, studio address parts and chat, beacon and premium flags) that screens can pass around. It
 * is filled from a Poi, from a stored UserProfile's gym or place columns, or from just an id and
 * title, and getStudio turns it back into a Poi carrying only the fields it keeps.
 */
package de.lorletec.ui.profile;

import projects.SubProject;

import app.web.ImageUrlHelper;
import app.web.PoiAddressFormatter;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.db.model.UserProfile;
import de.lorletec.core.model.References;
import de.lorletec.core.model.gyms.Poi;
import de.lorletec.core.model.gyms.Settings;
import de.lorletec.core.model.media.MediaContainer;

import java.util.ArrayList;
import java.util.List;

import org.parceler.Parcel;

/**
 * ProfilePoi$$Parcelable reads and writes these public fields by name and builds instances through
 * the no-argument constructor.
 */
@Parcel
public class ProfilePoi {
    public static final int TYPE_MY_GYMS = 1;
    public static final int TYPE_ALL_GYMS = 2;
    public static final int TYPE_ITEM = 0;
    public String id;
    public String address;
    public String thumbUrl;
    public double lat;
    public double lng;
    public String title;
    public String project;
    public String studioCity;
    public String studioZip;
    public String studioStreet;
    public String sportrick_id;
    public boolean allowChat;
    public boolean enableBeacons;
    public SubProjectSettings subProjectSettings;
    public int type;
    public int hour;
    public String headerUrl;
    public boolean premium;

    public ProfilePoi() {
    }

    public ProfilePoi(Poi poi) {
        id = poi.getId();
        project = poi.getProject();
        title = poi.getTitle();
        // Coordinates are copied only when the location array has at least two entries, index 0 as
        // lat and 1 as lng; otherwise both stay 0.
        if (poi.getLocation() != null && poi.getLocation().length > 1) {
            lat = poi.getLocation()[0];
            lng = poi.getLocation()[1];
        }
        address = PoiAddressFormatter.format(poi);
        thumbUrl = ImageUrlHelper.getThumbUrl(poi.getMedia(), null);
        headerUrl = ImageUrlHelper.getHeaderUrl(poi.getMedia());
        studioCity = poi.getCity();
        studioStreet = poi.getStreet();
        studioZip = poi.getZip();
        sportrick_id = poi.sportrick_id;

        premium = poi.isPremiumPoi();
        SubProject sp = poi.getDeepestSubProject();
        if (sp != null && sp.settings != null) {
            // The field holds the sub project's own settings object, so setting its id here also
            // changes the settings seen through the Poi.
            subProjectSettings = sp.settings;
            subProjectSettings.id = sp.id;
            // Chat is allowed only for premium places; a non-premium one keeps false even when the
            // sub project enables chat, while beacons follow the settings either way.
            if (premium) {
                allowChat = sp.settings.enableChat;
            }
            enableBeacons = sp.settings.enableBeacons;
        }
    }

    public ProfilePoi(UserProfile db, boolean isGym) {
        // isGym picks the gym columns or the place columns; header and thumb share one image, and
        // hour is set only for a place.
        if (isGym) {
            id = db.gymId;
            title = db.gymTitle;
            address = db.gymAddress;
            thumbUrl = db.gymImage;
            headerUrl = thumbUrl;
            lat = db.gymLat;
            lng = db.gymLng;
        } else {
            id = db.placeId;
            title = db.placeTitle;
            address = db.placeAddress;
            thumbUrl = db.placeImage;
            headerUrl = thumbUrl;
            hour = db.placeHour;
            lat = db.placeLat;
            lng = db.placeLng;
        }
    }

    public ProfilePoi(String id, String title) {
        this.id = id;
        this.title = title;
    }

    public static ArrayList<ProfilePoi> fromList(List<Poi> list) {
        // A null list gives null, not an empty list; otherwise one ProfilePoi per Poi, in the same
        // order.
        if (list == null) return null;
        ArrayList<ProfilePoi> al = new ArrayList<>(list.size());
        for (Poi p : list) {
            al.add(new ProfilePoi(p));
        }
        return al;
    }

    public Poi getStudio() {
        Poi poi = new Poi(title, id);
        poi.setProject(project);
        poi.setCity(studioCity);
        poi.setStreet(studioStreet);
        poi.setZip(studioZip);
        // Location is set unless both values are zero, so the 0,0 left by a missing
        // location is not written.
        if (lat != 0 || lng != 0) {
            poi.setLocation(new double[]{lat, lng});
        }
        // premium goes back through Settings, and chat and beacons through a new
        // SubProjectSettings; the stored subProjectSettings object and its id are not put into the
        // Poi.
        Settings settings = new Settings();
        settings.setPremiumPoi(premium);
        poi.setSettings(settings);

        SubProject sp = new SubProject();
        sp.settings = new SubProjectSettings();
        sp.settings.enableChat = allowChat;
        sp.settings.enableBeacons = enableBeacons;
        References ref = new References();
        ref.setSubProject(sp);
        poi.setReferences(ref);
        poi.setMedia(MediaContainer.getMedia(thumbUrl, headerUrl, null));
        return poi;
    }
}
