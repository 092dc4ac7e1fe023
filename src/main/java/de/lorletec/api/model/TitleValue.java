package de.lorletec.api.model;

import android.content.Context;

/**
 * A choice with a display title and an int value (enums of profile options).
 */
public interface TitleValue {

    String getTitle(Context ctx);

    int getValue();
}
