package de.lorletec.core.model.gyms;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.core.model.Category;

/**
 * A studio as the api sends it when its category is selected: the category comes as an object.
 */
public class PoiWithCat extends Poi {
    public Category category;

    /** The studio (with its category object). */
    public static Poi toPoi(PoiWithCat p) {
        return p;
    }

    public static List<Poi> toPoiList(PoiWithCat p) {
        if (p == null) {
            return null;
        }
        List<Poi> list = new ArrayList<>(1);
        list.add(toPoi(p));
        return list;
    }

    public static List<Poi> toPoiList(List<PoiWithCat> list) {
        if (list == null) {
            return null;
        }
        List<Poi> result = new ArrayList<>(list.size());
        for (PoiWithCat p : list) {
            result.add(toPoi(p));
        }
        return result;
    }
}
