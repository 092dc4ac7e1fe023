package de.lorletec.core.model.vacation;

import com.google.gson.annotations.SerializedName;
import com.raizlabs.android.dbflow.structure.BaseModel;

import java.util.Date;

/**
 * The vacation trip of a profile (table row keyed by the owner).
 */
public class Vacation extends BaseModel {

    @SerializedName(value = "id", alternate = {"_id"})
    public String id;
    public String owner;
    public Date trip_start;
    public Date trip_end;
    // columns added by VacationPoiMigration
    public String poi;
    public String poiTitle;
    public String title;

    @Override
    public boolean save() {
        id = owner;
        return super.save();
    }

    @Override
    public void load() {
        id = owner;
        super.load();
    }
}
