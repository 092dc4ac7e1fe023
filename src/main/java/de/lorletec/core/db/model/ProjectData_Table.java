package de.lorletec.core.db.model;

import com.raizlabs.android.dbflow.config.DatabaseDefinition;
import com.raizlabs.android.dbflow.structure.ModelAdapter;

/** The ProjectData table, mapped from the model's fields (the stand-in ModelAdapter's mapping). */
public final class ProjectData_Table extends ModelAdapter<ProjectData> {

    public ProjectData_Table(DatabaseDefinition databaseDefinition) {
        super(databaseDefinition);
    }

    @Override
    public Class<ProjectData> getModelClass() {
        return ProjectData.class;
    }
}
