package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The CategoryDB table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class CategoryDB_Table extends ModelAdapter<CategoryDB> {

    public CategoryDB_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<CategoryDB> getModelClass() {
        return CategoryDB.class;
    }
}
