package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The UserProfile table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter14 extends ModelAdapter<UserProfile> {

    public ModelAdapter14(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<UserProfile> getModelClass() {
        return UserProfile.class;
    }
}
