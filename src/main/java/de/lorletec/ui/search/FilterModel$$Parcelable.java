/*
 * Lets a FilterModel travel in a Parcel, for example as an intent extra. writeToParcel writes a
 * presence marker and then the fields one after another, and read takes them back in that
 * sequence. A field added to one method must go at the same place in the other, or every later
 * read is shifted. getParcel returns the wrapped model.
 */
package de.lorletec.ui.search;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.maps.model.LatLng;

import org.parceler.ParcelWrapper;

import app.model.Gender;
import app.profile.ProfessionType;

/**
 * Parceler wrapper for FilterModel. write and read handle the same fields in the same order.
 */
public class FilterModel$$Parcelable implements Parcelable, ParcelWrapper<FilterModel> {

    private final FilterModel filterModel;

    public static final Creator<FilterModel$$Parcelable> CREATOR = new Creator<FilterModel$$Parcelable>() {
        public FilterModel$$Parcelable createFromParcel(Parcel parcel) {
            return new FilterModel$$Parcelable(read(parcel));
        }

        public FilterModel$$Parcelable[] newArray(int size) {
            return new FilterModel$$Parcelable[size];
        }
    };

    public FilterModel$$Parcelable(FilterModel filterModel) {
        this.filterModel = filterModel;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel p, int flags) {
        FilterModel f = filterModel;
        // -1 marks a null model and 1 a present one; read returns null on -1 without reading
        // further.
        p.writeInt(f == null ? -1 : 1);
        if (f == null) {
            return;
        }
        p.writeString(f.studioName);
        // The boolean is written as an int, 1 or 0, and read back as readInt() == 1.
        p.writeInt(f.onlyPremium ? 1 : 0);
        p.writeStringList(f.categories);
        p.writeStringList(f.services);
        p.writeParcelable(f.placeLatLng, flags);
        // Enums are written by name, or null when unset. On read, valueOf throws if a name is not
        // a constant of its enum.
        p.writeString(f.radius == null ? null : f.radius.name());
        p.writeString(f.gender == null ? null : f.gender.name());
        p.writeString(f.profession == null ? null : f.profession.name());
        p.writeString(f.city);
        p.writeString(f.cityFull);
        p.writeString(f.locationId);
        p.writeString(f.locationName);
        p.writeString(f.sport);
    }

    private static FilterModel read(Parcel p) {
        if (p.readInt() == -1) {
            return null;
        }
        FilterModel f = new FilterModel();
        f.studioName = p.readString();
        f.onlyPremium = p.readInt() == 1;
        // createStringArrayList returns null for a list that was written as null, so null lists
        // stay null after the round trip.
        f.categories = p.createStringArrayList();
        f.services = p.createStringArrayList();
        // LatLng's class loader is needed to rebuild the Parcelable.
        f.placeLatLng = p.readParcelable(LatLng.class.getClassLoader());
        String radius = p.readString();
        f.radius = radius == null ? null : FilterModel.Radius.valueOf(radius);
        String gender = p.readString();
        f.gender = gender == null ? null : Gender.valueOf(gender);
        String profession = p.readString();
        f.profession = profession == null ? null : ProfessionType.valueOf(profession);
        f.city = p.readString();
        f.cityFull = p.readString();
        f.locationId = p.readString();
        f.locationName = p.readString();
        f.sport = p.readString();
        return f;
    }

    @Override
    public FilterModel getParcel() {
        return filterModel;
    }
}
