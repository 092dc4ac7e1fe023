package migration;

import de.lorletec.core.db.model.FitnessFacility;

/** The FitnessFacility table's change of version 71. */
public class FitnessFacilityMigration71 extends TableColumnsMigration<FitnessFacility> {

    public FitnessFacilityMigration71(Class<FitnessFacility> table) {
        super(table);
    }
}
