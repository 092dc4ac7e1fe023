package de.lorletec.api.modelnoproguard.base;

/**
 * An entry that only carries its status text (e.g. a booking's waiting list: "open").
 */
public class BaseStatusStrModel {
    public String status;

    public BaseStatusStrModel(String status) {
        this.status = status;
    }
}
