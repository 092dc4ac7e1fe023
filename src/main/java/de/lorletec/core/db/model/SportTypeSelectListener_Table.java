package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The SportTypeSelectListener table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class SportTypeSelectListener_Table extends ModelAdapter<SportTypeSelectListener> {

    public SportTypeSelectListener_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<SportTypeSelectListener> getModelClass() {
        return SportTypeSelectListener.class;
    }
}
