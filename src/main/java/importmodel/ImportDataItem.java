package importmodel;

import app.forms.FormField;

/**
 * One row of the import selection: a value to import (switch) or the import period.
 */
public class ImportDataItem {
    public FormField field;
    public boolean enabled;
    /** Text of the row's value; for the period row the chosen period. */
    public int labelRes;

    public ImportDataItem(FormField field, boolean enabled, int labelRes) {
        this.field = field;
        this.enabled = enabled;
        this.labelRes = labelRes;
    }
}
