package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The ServiceItem table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ServiceItem_Table extends ModelAdapter<ServiceItem> {

    public ServiceItem_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<ServiceItem> getModelClass() {
        return ServiceItem.class;
    }
}
