package de.lorletec.api.modelnoproguard.base;

/**
 * An api object that is only its id.
 */
public class BaseIdModel {

    public String _id;

    public BaseIdModel() {
    }

    public BaseIdModel(String id) {
        this._id = id;
    }
}
