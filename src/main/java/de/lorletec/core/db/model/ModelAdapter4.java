package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The Country table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter4 extends ModelAdapter<Country> {

    public ModelAdapter4(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Country> getModelClass() {
        return Country.class;
    }
}
