package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The CategoryDB table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter3 extends ModelAdapter<CategoryDB> {

    public ModelAdapter3(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<CategoryDB> getModelClass() {
        return CategoryDB.class;
    }
}
