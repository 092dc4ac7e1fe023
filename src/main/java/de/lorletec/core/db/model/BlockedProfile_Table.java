package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The BlockedProfile table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class BlockedProfile_Table extends ModelAdapter<BlockedProfile> {

    public BlockedProfile_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<BlockedProfile> getModelClass() {
        return BlockedProfile.class;
    }
}
