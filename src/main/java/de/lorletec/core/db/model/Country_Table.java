package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The Country table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class Country_Table extends ModelAdapter<Country> {

    public Country_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Country> getModelClass() {
        return Country.class;
    }
}
