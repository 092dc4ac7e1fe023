package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The SportTypeSelectListener table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter13 extends ModelAdapter<SportTypeSelectListener> {

    public ModelAdapter13(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<SportTypeSelectListener> getModelClass() {
        return SportTypeSelectListener.class;
    }
}
