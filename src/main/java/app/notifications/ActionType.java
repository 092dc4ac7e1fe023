/*
 * Lets the button action travel in an Intent as a Parcelable. A constant is written as its name
 * and read back with valueOf, so the name is its parceled form.
 */
package app.notifications;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * The action a notification button asks for; it travels in the notification's intent.
 */
public enum ActionType implements Parcelable {
    accept, decline, open_waiting_list;

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name());
    }

    public static final Creator<ActionType> CREATOR = new Creator<ActionType>() {
        @Override
        public ActionType createFromParcel(Parcel source) {
            // An unknown name makes valueOf throw, and so does a null string.
            return valueOf(source.readString());
        }

        @Override
        public ActionType[] newArray(int size) {
            return new ActionType[size];
        }
    };
}
