package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The FavoritePoi table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class FavoritePoi_Table extends ModelAdapter<FavoritePoi> {

    public FavoritePoi_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<FavoritePoi> getModelClass() {
        return FavoritePoi.class;
    }
}
