/*
 * Models a point of interest as Gson parses it from the api: address, location, media, settings,
 * contact details, ratings and the referenced project hierarchy. Several getters resolve the
 * deepest level of that hierarchy, preferring the sub-sub-project over the sub-project, either by
 * raw id fields or through the SubProject objects in references. To pass through a Parcel, the
 * whole object is written as one Gson JSON string and read back the same way.
 */
package de.lorletec.core.model.gyms;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import de.lorletec.api.modelnoproguard.activity.BaseModel;
import de.lorletec.api.modelnoproguard.project.SubProjectSettings;
import de.lorletec.core.model.References;
import de.lorletec.core.model.media.MediaContainer;
import projects.SubProject;

/**
 * A point of interest: a gym, studio or personal trainer.
 */
public class Poi extends BaseModel implements Parcelable {
    public String title;
    public String type;
    public String project;
    public String sub_project;
    public String sub_sub_project;
    public String street;
    public String zip;
    public String city;
    public double[] location;
    public MediaContainer media;
    public Settings settings;
    public References references;
    public String sportrick_id;
    public String google_play_url;
    public String itunes_url;
    /**
     * Boxed, so it stays null when the api sends no value, unlike 0.
     */
    public Integer studio_utilization;
    public String description;
    public String terms;
    public String terms_and_conds;
    public String data_protection;
    public int ratingCount;
    public java.util.List<Service> services;
    /** Contact and links of the studio. */
    public String phone;
    public String email;
    public String website;
    public String facebook;
    public String instagram;
    /** The opening hours of each weekday, Monday first (e.g. "06:00 - 23:00"); empty: closed. */
    public java.util.List<String> opening_hours;
    /** The ratings of each category. */
    public de.lorletec.api.modelnoproguard.activity.RatingDetailed ratings_detailed;

    public Poi() {
    }

    public Poi(String title, String id) {
        this.title = title;
        this._id = id;
    }

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getProject() {
        return project;
    }

    public void setProject(String project) {
        this.project = project;
    }

    public String getStreet() {
        return street;
    }

    public void setStreet(String street) {
        this.street = street;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public double[] getLocation() {
        return location;
    }

    public void setLocation(double[] location) {
        this.location = location;
    }

    public MediaContainer getMedia() {
        return media;
    }

    public void setMedia(MediaContainer media) {
        this.media = media;
    }

    public void setSettings(Settings settings) {
        this.settings = settings;
    }

    /** The titles of the studio's services, comma separated, or null when it lists none. */
    public String getServiceTitles() {
        // Skips null services and null titles, e.g. [Sauna, null, Pool] gives "Sauna, Pool"; it
        // also returns null when every entry is skipped, never an empty string.
        if (services == null || services.isEmpty()) {
            return null;
        }
        StringBuilder sb = new StringBuilder();
        for (Service s : services) {
            if (s != null && s.title != null) {
                // Appends the separator only before the second and later titles, so the result has
                // no leading comma.
                if (sb.length() > 0) {
                    sb.append(", ");
                }
                sb.append(s.title);
            }
        }
        return sb.length() == 0 ? null : sb.toString();
    }

    public boolean isPremiumPoi() {
        // A poi without settings counts as not premium.
        return settings != null && settings.premium_poi;
    }

    public String getLivestreamProject() {
        return settings == null ? null : settings.livestream_project;
    }

    public References getReferences() {
        return references;
    }

    public void setReferences(References references) {
        this.references = references;
    }

    public String getSubprojectId() {
        return sub_project;
    }

    /**
     * Id-only counterpart of getDeepestSubProject, read from the raw id fields rather than from
     * references.
     */
    public String getRealSubprojectId() {
        return sub_sub_project != null ? sub_sub_project : sub_project;
    }

    public SubProject getSubProject() {
        return references == null ? null : references.subProject;
    }

    /**
     * The sub-sub-project when the poi has one, else the sub-project.
     */
    public SubProject getDeepestSubProject() {
        if (references == null) {
            return null;
        }
        return references.subSubProject != null ? references.subSubProject : references.subProject;
    }

    public String getDeepestSubProjectId() {
        SubProject sp = getDeepestSubProject();
        // Prefers the referenced object's id and falls back to the raw fields, e.g. with
        // references null, sub_sub_project null and sub_project "a" it returns "a".
        return sp != null ? sp.id : getRealSubprojectId();
    }

    public SubProjectSettings getSubProjectSettings() {
        SubProject sp = getDeepestSubProject();
        return sp == null ? null : sp.settings;
    }

    // a poi travels in intents as its json
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Gson serializes by runtime type, so every non-transient field, including references and
        // subclass fields such as PoiWithCat's category, goes into the parcel.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<Poi> CREATOR = new Creator<Poi>() {
        @Override
        public Poi createFromParcel(Parcel source) {
            // Always builds a plain Poi whatever subclass was written, so subclass fields in the
            // JSON are dropped on the way back.
            return new Gson().fromJson(source.readString(), Poi.class);
        }

        @Override
        public Poi[] newArray(int size) {
            return new Poi[size];
        }
    };

    /** The app settings of the given project among the poi's projects, or null. */
    public projects.ApplicationSettings getAppSettingsForProject(String projectId) {
        // Checks the project, then the sub-project, then the sub-sub-project, and returns the
        // settings of the first whose id equals projectId; a null projectId or missing references
        // returns null before any check.
        if (references == null || projectId == null) {
            return null;
        }
        if (references.project != null && projectId.equals(references.project.id)) {
            return references.project.application_settings;
        }
        if (references.subProject != null && projectId.equals(references.subProject.id)) {
            return references.subProject.application_settings;
        }
        if (references.subSubProject != null && projectId.equals(references.subSubProject.id)) {
            return references.subSubProject.application_settings;
        }
        return null;
    }
}
