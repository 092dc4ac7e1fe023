package de.lorletec.core.model.gyms;

/**
 * A service a studio offers (sauna, courses, ...), as the POI api lists it.
 */
public class Service extends project.DefaultService {

    public String getId() {
        return _id;
    }

    public String getTitle() {
        return title;
    }
}
