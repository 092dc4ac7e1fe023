package migration;

import de.lorletec.core.db.model.FitnessFacility;

/** The FitnessFacility table's change of version 37. */
public class FitnessFacilityMigration37 extends TableColumnsMigration<FitnessFacility> {

    public FitnessFacilityMigration37(Class<FitnessFacility> table) {
        super(table);
    }
}
