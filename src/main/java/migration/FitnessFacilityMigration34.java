package migration;

import de.lorletec.core.db.model.FitnessFacility;

/** The FitnessFacility table's change of version 34. */
public class FitnessFacilityMigration34 extends TableColumnsMigration<FitnessFacility> {

    public FitnessFacilityMigration34(Class<FitnessFacility> table) {
        super(table);
    }
}
