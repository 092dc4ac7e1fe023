package de.lorletec.api.modelnoproguard.activity;

/**
 * A meal the user saved as template for the AI calorie log (its nutrients per portion). The
 * manual entry of the picker is a template with isManual set; a locked one cannot be deleted.
 */
public class MealTemplateRequest {
    public String _id;
    public String owner;
    /** The calorie counting entry the template was saved from. */
    public String activity;
    public String title;
    public int calories;
    public int carbohydrate;
    public int protein;
    public int fat;
    public int fiber;
    public boolean locked;
    public transient boolean isManual;
}
