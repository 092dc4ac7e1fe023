package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The AppSettings table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class AppSettings_Table extends ModelAdapter<AppSettings> {

    public AppSettings_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<AppSettings> getModelClass() {
        return AppSettings.class;
    }
}
