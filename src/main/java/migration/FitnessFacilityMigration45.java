package migration;

import de.lorletec.core.db.model.FitnessFacility;

/** The FitnessFacility table's change of version 45. */
public class FitnessFacilityMigration45 extends TableColumnsMigration<FitnessFacility> {

    public FitnessFacilityMigration45(Class<FitnessFacility> table) {
        super(table);
    }
}
