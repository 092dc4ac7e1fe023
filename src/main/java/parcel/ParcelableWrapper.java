package parcel;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Carries any model object through an Intent or a Bundle within the app's process: the Parcelable
 * holds the key under which the object is kept.
 */
public final class ParcelableWrapper implements Parcelable, org.parceler.ParcelWrapper<Object> {
    private static final Map<String, Object> objects = new ConcurrentHashMap<>();

    private final String key;

    private ParcelableWrapper(String key) {
        this.key = key;
    }

    public static Parcelable wrap(Object object) {
        if (object == null) return null;
        String key = UUID.randomUUID().toString();
        objects.put(key, object);
        return new ParcelableWrapper(key);
    }

    @SuppressWarnings("unchecked")
    public static <T> T unwrap(Parcelable parcelable) {
        if (!(parcelable instanceof ParcelableWrapper)) return null;
        return (T) objects.get(((ParcelableWrapper) parcelable).key);
    }

    /** The wrapped object, so Parceler's Parcels.unwrap reads these wrappers too. */
    @Override
    public Object getParcel() {
        return objects.get(key);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(key);
    }

    public static final Creator<ParcelableWrapper> CREATOR = new Creator<ParcelableWrapper>() {
        @Override
        public ParcelableWrapper createFromParcel(Parcel source) {
            return new ParcelableWrapper(source.readString());
        }

        @Override
        public ParcelableWrapper[] newArray(int size) {
            return new ParcelableWrapper[size];
        }
    };
}
