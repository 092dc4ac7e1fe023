package migration;

import de.lorletec.core.db.model.FitnessFacility;

/** The FitnessFacility table's change of version 77. */
public class FitnessFacilityMigration77 extends TableColumnsMigration<FitnessFacility> {

    public FitnessFacilityMigration77(Class<FitnessFacility> table) {
        super(table);
    }
}
