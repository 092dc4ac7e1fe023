package migration;

import de.lorletec.core.db.model.FitnessFacility;

/** The FitnessFacility table's change of version 73. */
public class FitnessFacilityMigration73 extends TableColumnsMigration<FitnessFacility> {

    public FitnessFacilityMigration73(Class<FitnessFacility> table) {
        super(table);
    }
}
