package model;

import com.google.gson.annotations.SerializedName;

/**
 * The summary of the user's body measurements as the api sends it; the session keeps its area and
 * location ids in the user's plan settings.
 */
public class BodyMeasurementSummary {
    @SerializedName("area_id")
    public String areaId;
    @SerializedName("location_id")
    public String locationId;

    public String getAreaId() {
        return areaId;
    }

    public String getLocationId() {
        return locationId;
    }
}
