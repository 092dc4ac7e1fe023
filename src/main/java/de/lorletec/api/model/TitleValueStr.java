package de.lorletec.api.model;

import android.content.Context;

/**
 * A choice with a display title and a string value (enums of profile options).
 */
public interface TitleValueStr {

    String getTitle(Context ctx);

    String getValue();
}
