package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The CustomTag table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class CustomTag_Table extends ModelAdapter<CustomTag> {

    public CustomTag_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<CustomTag> getModelClass() {
        return CustomTag.class;
    }
}
