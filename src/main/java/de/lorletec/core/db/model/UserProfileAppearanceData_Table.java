package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The UserProfileAppearanceData table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class UserProfileAppearanceData_Table extends ModelAdapter<UserProfileAppearanceData> {

    public UserProfileAppearanceData_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<UserProfileAppearanceData> getModelClass() {
        return UserProfileAppearanceData.class;
    }
}
