package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The FavoritePoi table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter6 extends ModelAdapter<FavoritePoi> {

    public ModelAdapter6(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<FavoritePoi> getModelClass() {
        return FavoritePoi.class;
    }
}
