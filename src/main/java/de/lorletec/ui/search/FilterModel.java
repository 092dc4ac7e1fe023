package de.lorletec.ui.search;

import com.google.android.gms.maps.model.LatLng;

import org.parceler.Parcel;

import java.util.ArrayList;
import java.util.List;

import app.model.Gender;
import app.profile.ProfessionType;

/**
 * Search filter shared by the studio search, the professionals list and the partner search.
 */
@Parcel
public class FilterModel {

    /** Search radius around the chosen place. */
    public enum Radius {
        km5(5), km10(10), km25(25), km50(50), km100(100);

        public final int km;

        Radius(int km) {
            this.km = km;
        }

        /** The radius in meters, as the POI search expects it. */
        public int getDistanceValue() {
            return km * 1000;
        }
    }

    public String studioName;
    public boolean onlyPremium;
    public List<String> categories;
    public List<String> services;
    public LatLng placeLatLng;
    public Radius radius;

    public Gender gender;
    public ProfessionType profession;
    public String city;
    public String cityFull;
    public String locationId;
    public String locationName;
    public String sport;
    /** Filters every search of a branded app keeps (addMandatoryFilters). */
    public String country;
    public String forcedProject;

    public FilterModel() {
    }

    public void copyFrom(FilterModel f) {
        if (f == null) {
            return;
        }
        studioName = f.studioName;
        onlyPremium = f.onlyPremium;
        categories = f.categories == null ? null : new ArrayList<>(f.categories);
        services = f.services == null ? null : new ArrayList<>(f.services);
        placeLatLng = f.placeLatLng;
        radius = f.radius;
        gender = f.gender;
        profession = f.profession;
        city = f.city;
        cityFull = f.cityFull;
        locationId = f.locationId;
        locationName = f.locationName;
        sport = f.sport;
    }

    /**
     * True when no value narrows the professionals search (gender, city, profession).
     */
    public boolean isEmpty() {
        return gender == null && profession == null && (city == null || city.isEmpty());
    }

    /** The filters a branded app always applies: the user's country, the app's project and the user's gym. */
    public void addMandatoryFilters(app.contracts.SessionState session) {
        country = session.getProfile().getCountryCode();
        forcedProject = session.getProjectId();
        locationId = session.getProfile().getLocationId();
    }
}
