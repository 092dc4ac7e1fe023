/*
 * Collects the filters of the advanced studio search through plain getters and setters for the
 * search code to read. The location starts out as the default one. Only setLocation sets
 * coordinates, and it also clears that flag; nothing in this class sets the flag back.
 */
package de.lorletec.core.model.gyms;

import java.util.List;

/**
 * The filters of the advanced studio search: name, place or location with distance, services and
 * category.
 */
public class AdvancedGymSearchModel {
    private String poiName;
    private String poiPlace;
    /**
     * Stays 0.0 until setLocation runs; check isDefaultLocation before using it, since 0,0 is
     * itself a valid point.
     */
    private double latitude;
    private double longitude;
    private boolean defaultLocation = true;
    /**
     * Boxed and null until setDistance runs, so callers must check for null before unboxing.
     */
    private Integer distance;
    private List<String> services;
    private String categoryId;

    public String getPoiName() {
        return poiName;
    }

    public void setPoiName(String poiName) {
        this.poiName = poiName;
    }

    public String getPoiPlace() {
        return poiPlace;
    }

    public void setPoiPlace(String poiPlace) {
        this.poiPlace = poiPlace;
    }

    public double getLatitude() {
        return latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    /** Searches around the given location instead of the default one. */
    public void setLocation(double latitude, double longitude) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.defaultLocation = false;
    }

    public boolean isDefaultLocation() {
        return defaultLocation;
    }

    public Integer getDistance() {
        return distance;
    }

    public void setDistance(Integer distance) {
        this.distance = distance;
    }

    public List<String> getServices() {
        return services;
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list change the
     * filter.
     */
    public void setServices(List<String> services) {
        this.services = services;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }
}
