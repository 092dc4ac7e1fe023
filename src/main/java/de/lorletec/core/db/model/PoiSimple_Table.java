package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import de.lorletec.api.modelnoproguard.base.PoiSimple;

/** The PoiSimple table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class PoiSimple_Table extends ModelAdapter<PoiSimple> {

    public PoiSimple_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<PoiSimple> getModelClass() {
        return PoiSimple.class;
    }
}
