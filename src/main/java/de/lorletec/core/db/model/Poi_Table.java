package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import de.lorletec.core.model.gyms.Poi;

/** The Poi table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class Poi_Table extends ModelAdapter<Poi> {

    public Poi_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Poi> getModelClass() {
        return Poi.class;
    }
}
