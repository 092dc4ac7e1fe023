/*
 * Lets SubProjectSettings cross a Parcel as a single json string: write turns the instance into
 * json with a shared Gson, read parses it back, and CREATOR and writeToParcel both go through
 * these two static methods, so both directions use the same format.
 */
package de.lorletec.api.modelnoproguard.project;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import org.parceler.IdentityCollection;
import org.parceler.ParcelWrapper;

/**
 * Parceler wrapper for SubProjectSettings. The settings travel as their json, so every field the
 * api sends survives the parcel.
 */
public class SubProjectSettings$$Parcelable implements Parcelable, ParcelWrapper<SubProjectSettings> {

    /**
     * Gson instances are thread-safe, so one static instance serves every parcel.
     */
    private static final Gson GSON = new Gson();
    private final SubProjectSettings settings;

    public static final Creator<SubProjectSettings$$Parcelable> CREATOR = new Creator<SubProjectSettings$$Parcelable>() {
        public SubProjectSettings$$Parcelable createFromParcel(Parcel parcel) {
            return new SubProjectSettings$$Parcelable(read(parcel, new IdentityCollection()));
        }

        public SubProjectSettings$$Parcelable[] newArray(int size) {
            return new SubProjectSettings$$Parcelable[size];
        }
    };

    public SubProjectSettings$$Parcelable(SubProjectSettings settings) {
        this.settings = settings;
    }

    public static void write(SubProjectSettings instance, Parcel parcel, int flags, IdentityCollection identities) {
        // A null instance is written as a null string, which read turns back into null instead of
        // parsing it.
        parcel.writeString(instance == null ? null : GSON.toJson(instance));
    }

    public static SubProjectSettings read(Parcel parcel, IdentityCollection identities) {
        String json = parcel.readString();
        return json == null ? null : GSON.fromJson(json, SubProjectSettings.class);
    }

    @Override
    public int describeContents() {
        // Only a string is written, no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        write(settings, parcel, flags, new IdentityCollection());
    }

    @Override
    public SubProjectSettings getParcel() {
        return settings;
    }
}
