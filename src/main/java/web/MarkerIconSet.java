package web;

import com.google.android.gms.maps.model.BitmapDescriptor;

/**
 * Marker icons of one map item, in normal and selected state.
 */
public final class MarkerIconSet {

    private MarkerIconSet() {
    }

    public static class Icon {
        public final BitmapDescriptor descriptor;
        public final BitmapDescriptor descriptorSelected;

        public Icon(BitmapDescriptor descriptor, BitmapDescriptor descriptorSelected) {
            this.descriptor = descriptor;
            this.descriptorSelected = descriptorSelected;
        }
    }
}
