package de.lorletec.api.modelnoproguard.base;

import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.ArrayList;
import java.util.List;

import de.lorletec.core.model.gyms.Poi;

/**
 * A studio reduced to id, title and city, kept in the database (table row).
 */
public class PoiSimple extends BaseModel {
    public String id;
    public String title;
    public String city;
    /** Latitude and longitude. */
    public double[] location;

    public static ArrayList<PoiSimple> fromList(List<Poi> pois) {
        ArrayList<PoiSimple> list = new ArrayList<>();
        if (pois != null) {
            for (Poi p : pois) {
                PoiSimple s = new PoiSimple();
                s.id = p.getId();
                s.title = p.getTitle();
                s.city = p.getCity();
                s.location = p.getLocation();
                list.add(s);
            }
        }
        return list;
    }
}
