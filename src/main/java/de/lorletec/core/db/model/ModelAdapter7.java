package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The MediaItem table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter7 extends ModelAdapter<MediaItem> {

    public ModelAdapter7(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<MediaItem> getModelClass() {
        return MediaItem.class;
    }
}
