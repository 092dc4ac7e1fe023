/*
 * Time slot whose start and stop strings come from Gson. merge folds up to two raw slots into one
 * display slot, and toString prints one or both ranges. Only start and stop survive Gson or a
 * Parcel; the other fields are transient.
 */
package app.schedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import org.joda.time.DateTime;

import app.util2.StringUtils2;

public class TimeSlot implements Parcelable {

    /**
     * Transient fields are skipped by Gson and by writeToParcel, so they exist only in the
     * in-memory object.
     */
    public transient DateTime date;
    public transient String label;
    public transient int slotIndex, slotCount;
    @SerializedName("start")
    public String start;
    @SerializedName("stop")
    public String stop;
    public transient String secondStart, secondStop;

    // Takes start/stop from the first slot and keeps the second slot's times as secondStart/secondStop.
    public static TimeSlot merge(int slotIndex, TimeSlot[] slots, int slotCount) {
        // An empty slot array gives null, as does a single slot or a first pair with no start time
        // at all.
        if (StringUtils2.isEmptyArray(slots))
            return null;
        // Only the first two slots are read; with two slots, one start time in either is enough to
        // build a result.
        if (slots.length > 1) {
            if (slots[0].start == null && slots[1].start == null)
                return null;
        } else {
            if (slots[0].start == null)
                return null;
        }
        TimeSlot merged = new TimeSlot();
        merged.slotIndex = slotIndex;
        merged.slotCount = slotCount;
        TimeSlot first = slots[0];
        merged.setStart(first.start);
        merged.setStop(first.stop);
        // For slots 08:00-12:00 and 14:00-18:00, toString then gives "08:00 - 12:00, 14:00 -
        // 18:00".
        if (slots.length > 1) {
            TimeSlot second = slots[1];
            merged.secondStart = second.start;
            merged.secondStop = second.stop;
        }
        return merged;
    }

    public String getStart() {
        return this.start;
    }

    public String getStop() {
        return this.stop;
    }

    public void setStart(String start) {
        this.start = start;
    }

    public void setStop(String stop) {
        this.stop = stop;
    }

    @Override
    public String toString() {
        // When the first slot has no start but the second does, only the second range prints; when
        // neither has a start, the result is an empty string.
        if (this.secondStart != null) {
            if (this.start == null)
                return String.format("%s - %s", this.secondStart, this.secondStop);
            return String.format("%s - %s, %s - %s", this.start, this.stop, this.secondStart, this.secondStop);
        } else if (this.start != null) {
            return String.format("%s - %s", this.start, this.stop);
        }

        return "";
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the reads in the Parcel constructor, start then stop; the
        // transient fields are lost in a parcel round trip.
        dest.writeString(this.start);
        dest.writeString(this.stop);
    }

    public TimeSlot() {
    }

    protected TimeSlot(Parcel in) {
        this.start = in.readString();
        this.stop = in.readString();
    }

    public static final Parcelable.Creator<TimeSlot> CREATOR = new Parcelable.Creator<TimeSlot>() {
        @Override
        public TimeSlot createFromParcel(Parcel source) {
            return new TimeSlot(source);
        }

        @Override
        public TimeSlot[] newArray(int size) {
            return new TimeSlot[size];
        }
    };
}
