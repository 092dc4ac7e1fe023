package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

import project.DefaultService;

/**
 * A default service of the project as stored in the database (table row).
 */
public class ServiceItem extends BaseModel {
    public String id;
    public String title;

    public ServiceItem() {
    }

    public ServiceItem(DefaultService data) {
        this.id = data._id;
        this.title = data.title;
    }
}
