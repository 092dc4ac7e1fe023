package app.api;

import de.lorletec.R;

/**
 * The string resources of the choices the api sends as plain values (salutations).
 */
public final class TitleResources {
    public static final int MR = R.string.salutation_mr;
    public static final int MRS = R.string.salutation_mrs;

    private TitleResources() {
    }
}
