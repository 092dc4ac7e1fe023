/*
 * Carries a target's id and type between screens as a Parcelable; the parcel constructor reads the
 * two strings in the order writeToParcel writes them, and CREATOR is what Android uses to rebuild
 * the object.
 */
package navigation;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The target a screen is opened for (for example from a notification): its id and type.
 */
public class TargetInfo implements Parcelable {
    public String id;
    public String type;

    public TargetInfo(String id, String type) {
        this.id = id;
        this.type = type;
    }

    /**
     * Must read in the same order writeToParcel writes, id then type; either string may come back
     * null.
     */
    protected TargetInfo(Parcel in) {
        id = in.readString();
        type = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(type);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<TargetInfo> CREATOR = new Creator<TargetInfo>() {
        @Override
        public TargetInfo createFromParcel(Parcel in) {
            return new TargetInfo(in);
        }

        @Override
        public TargetInfo[] newArray(int size) {
            return new TargetInfo[size];
        }
    };
}
