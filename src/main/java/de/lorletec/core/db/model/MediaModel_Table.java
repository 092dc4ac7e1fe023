package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

import app.web.MediaModelMapper;

/** The MediaModelMapper.MediaModel table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class MediaModel_Table extends ModelAdapter<MediaModelMapper.MediaModel> {

    public MediaModel_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<MediaModelMapper.MediaModel> getModelClass() {
        return MediaModelMapper.MediaModel.class;
    }
}
