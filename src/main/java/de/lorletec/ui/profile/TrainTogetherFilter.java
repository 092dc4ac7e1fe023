/*
 * Holds the training-partner search filter: studio id and name, city and full city, sport and
 * gender. It can be built empty, from a FilterModel, or as a copy, and is made parcelable through
 * Parceler.
 */
package de.lorletec.ui.profile;

import app.model.Gender;

import de.lorletec.ui.search.FilterModel;

import org.parceler.Parcel;

import app.util2.StringUtils2;

@Parcel
public class TrainTogetherFilter {

    public String studioId;

    public String city;
    public String cityFull;

    public String studioName;

    public Gender gender;

    public String sport;

    public TrainTogetherFilter() {
        city = "";
        cityFull = "";
        studioId = "";
        studioName = "";
        sport = "";
        gender = null;
    }

    /**
     * studioName and cityFull are not checked; a filter with only cityFull set still counts as
     * empty.
     */
    public boolean isEmpty() {
        return StringUtils2.isEmpty(studioId)
                && StringUtils2.isEmpty(city)
                && StringUtils2.isEmpty(sport)
                && gender == null;
    }

    public TrainTogetherFilter(FilterModel f) {
        gender = f.gender;
        studioId = f.locationId;
        studioName = f.locationName;
        city = f.city;
        cityFull = f.cityFull;
        sport = f.sport;
    }

    public TrainTogetherFilter(TrainTogetherFilter f) {
        // A null source leaves every field null, unlike the no-argument constructor, which uses
        // empty strings.
        if(f == null) return;

        gender = f.gender;
        studioId = f.studioId;
        studioName = f.studioName;

        city = f.city;
        cityFull = f.cityFull;

        sport = f.sport;
    }
}
