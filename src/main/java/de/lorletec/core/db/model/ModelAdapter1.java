package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The AppSettings table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter1 extends ModelAdapter<AppSettings> {

    public ModelAdapter1(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<AppSettings> getModelClass() {
        return AppSettings.class;
    }
}
