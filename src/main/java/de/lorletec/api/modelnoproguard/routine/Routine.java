package de.lorletec.api.modelnoproguard.routine;

/**
 * A routine post as the detail screen and the feed open it.
 */
public class Routine {
    public String id;
    public String title;
    public String short_desc;
    public String desc;
    /**
     * URL of the list thumbnail.
     */
    public String listThumb;
    /**
     * Id of the routine's category.
     */
    public String routine_category;
    public RoutineMedia media;
}
