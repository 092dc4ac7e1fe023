package de.lorletec.core.api.model;

/**
 * A profile change waiting for the Ralvanex sync.
 */
public class PendingChange<T> {
    public String _id;
    public String field;
    public String value;
    /** The changed data as the server sends it. */
    public T data;

    public String getId() {
        return _id;
    }

    /**
     * One line for the change: "field: value", or the value alone without a field name. The
     * labels are the status and period texts of the list it is shown in.
     */
    public CharSequence displayText(Object helper, int... labels) {
        String shown = value != null ? value : data != null ? String.valueOf(data) : "";
        // a status change shows its label (labels: frozen, pending, active first)
        int status = data instanceof java.util.Map ? java.util.Arrays.asList("frozen", "pending", "active").indexOf(((java.util.Map<?, ?>) data).get("status")) : -1;
        if (value == null && status >= 0 && status < labels.length && helper instanceof app.util2.ResourceHelper) {
            shown = ((app.util2.ResourceHelper) helper).getString(labels[status]);
        }
        return field != null && !field.isEmpty() ? field + ": " + shown : shown;
    }
}
