package migration;

import de.lorletec.core.db.model.FitnessFacility;

/** The FitnessFacility table's change of version 41. */
public class FitnessFacilityMigration41 extends TableColumnsMigration<FitnessFacility> {

    public FitnessFacilityMigration41(Class<FitnessFacility> table) {
        super(table);
    }
}
