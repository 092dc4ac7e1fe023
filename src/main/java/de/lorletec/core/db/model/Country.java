package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.structure.BaseModel;

/**
 * A country of the country list (table row keyed by the code).
 */
public class Country extends BaseModel {
    public String id;
    public String code;
    public String name;
    public String project;
}
