package de.lorletec.core.model.vacation;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.config.DatabaseHolder;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The Vacation table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class Vacation_Table extends ModelAdapter<Vacation> {

    public Vacation_Table(DatabaseHolder holder, DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<Vacation> getModelClass() {
        return Vacation.class;
    }
}
