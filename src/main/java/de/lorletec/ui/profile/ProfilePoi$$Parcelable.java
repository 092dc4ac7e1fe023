/*
 * Packs a ProfilePoi into an Android Parcel and rebuilds it field by field with the parceler
 * runtime. writeToParcel and CREATOR each start a fresh IdentityCollection, and the static write
 * and read share it with nested converters such as the one for SubProjectSettings, so an object
 * reached twice in one parcel is written once and read back as a single instance. read must
 * consume values in exactly the order write produced them, since the parcel holds no field names.
 */
package de.lorletec.ui.profile;

import android.os.Parcel;
import android.os.Parcelable;

import de.lorletec.api.modelnoproguard.project.SubProjectSettings$$Parcelable;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;
import org.parceler.ParcelerRuntimeException;

public class ProfilePoi$$Parcelable
    implements Parcelable, ParcelWrapper<ProfilePoi>
{

    /**
     * The wrapped object; getParcel returns it and writeToParcel serializes it.
     */
    private ProfilePoi profilePoi$$0;
    public final static Creator<ProfilePoi$$Parcelable> CREATOR = new Creator<ProfilePoi$$Parcelable>() {


        public ProfilePoi$$Parcelable createFromParcel(Parcel parcel$$3) {
            return new ProfilePoi$$Parcelable(ProfilePoi$$Parcelable.read(parcel$$3, new IdentityCollection()));
        }

        public ProfilePoi$$Parcelable[] newArray(int size) {
            return new ProfilePoi$$Parcelable[size] ;
        }

    }
    ;

    public ProfilePoi$$Parcelable(ProfilePoi profilePoi$$2) {
        profilePoi$$0 = profilePoi$$2;
    }

    @Override
    public int describeContents() {
        return  0;
    }

    @Override
    public void writeToParcel(Parcel parcel$$0, int flags) {
        write(profilePoi$$0, parcel$$0, flags, new IdentityCollection());
    }

    /**
     * Each record starts with an int key. If the collection already knows this instance, only its
     * key is written and the method stops; otherwise the instance is registered, its key is
     * written, and every field follows.
     */
    public static void write(ProfilePoi instance$$0, Parcel parcel$$1, int flags, IdentityCollection parcelConverter$$0) {
        int identity$$0 = parcelConverter$$0 .getKey(instance$$0);
        // getKey gives -1 for an instance not yet seen in this collection.
        if (identity$$0  != -1) {
            parcel$$1 .writeInt(identity$$0 );
            return;
        }
        identity$$0  = parcelConverter$$0 .put(instance$$0);
        parcel$$1 .writeInt(identity$$0 );
        // The field order from here on is the wire format: booleans go as 1 or 0 ints, and
        // subProjectSettings is written inline through its own converter with the same collection.
        parcel$$1 .writeString(instance$$0 .studioCity);
        parcel$$1 .writeString(instance$$0 .address);
        parcel$$1 .writeDouble(instance$$0 .lng);
        parcel$$1 .writeInt(instance$$0 .allowChat  ?  1 : 0);
        parcel$$1 .writeString(instance$$0 .project);
        SubProjectSettings$$Parcelable.write(instance$$0 .subProjectSettings, parcel$$1 , flags, parcelConverter$$0 );
        parcel$$1 .writeString(instance$$0 .sportrick_id);
        parcel$$1 .writeString(instance$$0 .headerUrl);
        parcel$$1 .writeString(instance$$0 .title);
        parcel$$1 .writeInt(instance$$0 .type);
        parcel$$1 .writeInt(instance$$0 .premium  ?  1 : 0);
        parcel$$1 .writeString(instance$$0 .studioZip);
        parcel$$1 .writeInt(instance$$0 .hour);
        parcel$$1 .writeInt(instance$$0 .enableBeacons  ?  1 : 0);
        parcel$$1 .writeString(instance$$0 .studioStreet);
        parcel$$1 .writeString(instance$$0 .id);
        parcel$$1 .writeString(instance$$0 .thumbUrl);
        parcel$$1 .writeDouble(instance$$0 .lat);
    }

    /**
     * Reads the leading key; a key already in the collection means the object was written earlier
     * in this parcel, so the stored instance is returned instead of reading fields.
     */
    public static ProfilePoi read(Parcel parcel$$2, IdentityCollection parcelConverter$$1) {
        int identity$$1 = parcel$$2 .readInt();
        if (parcelConverter$$1 .containsKey(identity$$1)) {
            // A key that is known but only reserved belongs to an object still being built,
            // meaning the data refers back to it during its own construction, so reading cannot go
            // on.
            if (parcelConverter$$1 .isReserved(identity$$1)) {
                throw new ParcelerRuntimeException("An instance loop was detected whild building Parcelable and deseralization cannot continue.  This error is most likely due to using @ParcelConstructor or @ParcelFactory.");
            }
            return ((ProfilePoi) parcelConverter$$1 .get(identity$$1));
        }
        // The instance gets a reserved slot before its fields are read, so the nested
        // SubProjectSettings read runs while this object is already registered; after all fields
        // it is stored under the key read from the parcel, so later references to that key return
        // it.
        int reservation$$0 = parcelConverter$$1 .reserve();
        ProfilePoi instance$$1 = new ProfilePoi();
        parcelConverter$$1 .put(reservation$$0, instance$$1);
        instance$$1 .studioCity = parcel$$2 .readString();
        instance$$1 .address = parcel$$2 .readString();
        instance$$1 .lng = parcel$$2 .readDouble();
        // Only the int 1 reads as true, matching the 1 or 0 written for booleans.
        instance$$1 .allowChat = parcel$$2 .readInt() == 1;
        instance$$1 .project = parcel$$2 .readString();
        instance$$1 .subProjectSettings = SubProjectSettings$$Parcelable.read(parcel$$2 , parcelConverter$$1 );
        instance$$1 .sportrick_id = parcel$$2 .readString();
        instance$$1 .headerUrl = parcel$$2 .readString();
        instance$$1 .title = parcel$$2 .readString();
        instance$$1 .type = parcel$$2 .readInt();
        instance$$1 .premium = parcel$$2 .readInt() == 1;
        instance$$1 .studioZip = parcel$$2 .readString();
        instance$$1 .hour = parcel$$2 .readInt();
        instance$$1 .enableBeacons = parcel$$2 .readInt() == 1;
        instance$$1 .studioStreet = parcel$$2 .readString();
        instance$$1 .id = parcel$$2 .readString();
        instance$$1 .thumbUrl = parcel$$2 .readString();
        instance$$1 .lat = parcel$$2 .readDouble();
        parcelConverter$$1 .put(identity$$1, instance$$1);
        return instance$$1;
    }

    @Override
    public ProfilePoi getParcel() {
        return profilePoi$$0;
    }

}
