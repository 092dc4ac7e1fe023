package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The UserProfileAppearanceData table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ModelAdapter15 extends ModelAdapter<UserProfileAppearanceData> {

    public ModelAdapter15(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<UserProfileAppearanceData> getModelClass() {
        return UserProfileAppearanceData.class;
    }
}
