package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;
import com.raizlabs.android.dbflow.structure.database.FlowCursor;

/** The UserProfile table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class UserProfile_Table extends ModelAdapter<UserProfile> {

    public UserProfile_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<UserProfile> getModelClass() {
        return UserProfile.class;
    }

    /**
     * The appearance data (the bodycheck values) is a row of its own table, where UserProfile.setBodycheck writes it:
     * a profile read back takes it from there.
     */
    @Override
    public void loadFromCursor(FlowCursor c, UserProfile model) {
        super.loadFromCursor(c, model);
        if (model.appearanceData != null) {
            model.appearanceData.load();
        }
    }
}
