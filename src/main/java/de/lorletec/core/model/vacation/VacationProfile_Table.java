package de.lorletec.core.model.vacation;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The VacationProfile table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class VacationProfile_Table extends ModelAdapter<VacationProfile> {

    public VacationProfile_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<VacationProfile> getModelClass() {
        return VacationProfile.class;
    }
}
