/*
 * Writes a TrainTogetherFilter to an Android Parcel and reads it back for Parceler. write and read
 * keep the same order: an identity int, then studioId, gender name, city, cityFull, studioName and
 * sport. Through IdentityCollection, a filter already written in the same pass is written as its
 * id alone, and read returns the instance built earlier for a repeated id.
 */
package de.lorletec.ui.profile;

import app.model.Gender;

import android.os.Parcel;
import android.os.Parcelable;

import org.parceler.ParcelerRuntimeException;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Wraps one filter so it can be put into an Intent or Bundle; getParcel returns it unchanged.
 */
public class TrainTogetherFilter$$Parcelable implements Parcelable, ParcelWrapper<de.lorletec.ui.profile.TrainTogetherFilter> {

    private de.lorletec.ui.profile.TrainTogetherFilter trainTogetherFilter;

    public TrainTogetherFilter$$Parcelable(de.lorletec.ui.profile.TrainTogetherFilter filter) {
        trainTogetherFilter = filter;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(trainTogetherFilter, parcel, flags, new IdentityCollection());
    }

    public static void write(de.lorletec.ui.profile.TrainTogetherFilter filter, Parcel parcel, int flags, IdentityCollection identityMap) {
        // -1 means this filter has not been written yet in this pass.
        int identity = identityMap.getKey(filter);
        if(identity != -1) {
            parcel.writeInt(identity);
        } else {
            // put assigns the new id, which is written first so read can resolve later references
            // to the same filter.
            parcel.writeInt(identityMap.put(filter));
            parcel.writeString(filter.studioId);
            // Gender is stored by its enum name, and a null gender is written as a null string.
            parcel.writeString(filter.gender == null ? null : filter.gender.name());
            parcel.writeString(filter.city);
            parcel.writeString(filter.cityFull);
            parcel.writeString(filter.studioName);
            parcel.writeString(filter.sport);
        }
    }

    @Override
    public TrainTogetherFilter getParcel() {
        return trainTogetherFilter;
    }

    public static final Parcelable.Creator<TrainTogetherFilter$$Parcelable> CREATOR = new Parcelable.Creator<TrainTogetherFilter$$Parcelable>() {
        @Override
        public TrainTogetherFilter$$Parcelable createFromParcel(Parcel parcel) {
            return new TrainTogetherFilter$$Parcelable(read(parcel, new IdentityCollection()));
        }

        @Override
        public TrainTogetherFilter$$Parcelable[] newArray(int size) {
            return new TrainTogetherFilter$$Parcelable[size];
        }
    };

    public static de.lorletec.ui.profile.TrainTogetherFilter read(Parcel parcel, IdentityCollection identityMap) {
        int identity = parcel.readInt();
        // A known id returns the instance built earlier; a reserved one is still being built,
        // which means a reference loop, so reading stops with an exception.
        if(identityMap.containsKey(identity)) {
            if(!identityMap.isReserved(identity)) {
                return (de.lorletec.ui.profile.TrainTogetherFilter) identityMap.get(identity);
            } else {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
        } else {
            // The slot is reserved before any field is read, so a loop back to this filter is
            // detected.
            int reservation = identityMap.reserve();
            de.lorletec.ui.profile.TrainTogetherFilter filter = new de.lorletec.ui.profile.TrainTogetherFilter();
            identityMap.put(reservation, filter);
            filter.studioId = parcel.readString();
            String gender = parcel.readString();
            // Enum.valueOf throws IllegalArgumentException if the stored name is not a Gender
            // constant.
            filter.gender = (gender == null) ? null : Enum.valueOf(Gender.class, gender);
            filter.city = parcel.readString();
            filter.cityFull = parcel.readString();
            filter.studioName = parcel.readString();
            filter.sport = parcel.readString();
            // The finished filter is stored under the id from the parcel, so later references to
            // the same id return it.
            identityMap.put(identity, filter);
            return filter;
        }
    }

}
