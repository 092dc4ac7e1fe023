package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The MediaItem table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class MediaItem_Table extends ModelAdapter<MediaItem> {

    public MediaItem_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<MediaItem> getModelClass() {
        return MediaItem.class;
    }
}
