package utils;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.function.Function;

/**
 * Turns POI results into map cluster items.
 */
public final class ClusterUtils {

    private ClusterUtils() {
    }

    /**
     * Results without a position get no item.
     */
    public static <P extends de.lorletec.core.model.poi.SearchResultPoi, T> Collection<T> toClusterItems(
            List<P> pois, Function<P, T> factory) {
        List<T> items = new ArrayList<>(pois.size());
        for (P p : pois) {
            if (p.getLatLng() != null) {
                items.add(factory.apply(p));
            }
        }
        return items;
    }
}
