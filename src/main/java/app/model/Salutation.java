/*
 * Enumerates the two salutations, each tied to an Android string resource id taken from
 * TitleResources and serialized by Gson as "mr" or "mrs". Through TitleValue, getTitle gives the
 * localized text and getValue gives the resource id itself. The static helpers convert a stored
 * name into display text and a resource id back into a name.
 */
package app.model;

import android.content.Context;

import app.api.TitleResources;
import app.util2.StringUtils2;

import de.lorletec.api.model.TitleValue;

public enum Salutation implements TitleValue {

    @com.google.gson.annotations.SerializedName("mr")
    mr(TitleResources.MR),

    @com.google.gson.annotations.SerializedName("mrs")
    mrs(TitleResources.MRS);

    public int titleResId;

    Salutation(int titleResId) {
        this.titleResId = titleResId;
    }

    @Override
    public String getTitle(Context context) {
        return context.getString(titleResId);
    }

    @Override
    public int getValue() {
        return titleResId;
    }

    /**
     * Maps an empty name to "-" and a known enum name to its localized title; any other name is
     * returned unchanged.
     */
    public static String getTitleByName(Context context, String name) {
        if (StringUtils2.isEmpty(name)) {
            return "-";
        }
        for (Salutation s : values()) {
            // The match is case-sensitive: "mr" gives the title, while "MR" falls through and is
            // returned as is.
            if (s.name().equals(name)) {
                return s.getTitle(context);
            }
        }
        return name;
    }

    /**
     * Reverse lookup from a resource id to the enum name: -1 means no choice and gives "-", and an
     * id matching neither constant gives an empty string.
     */
    public static String getNameByResId(int titleResId) {
        if (titleResId == -1) {
            return "-";
        }
        for (Salutation s : values()) {
            if (s.titleResId == titleResId) {
                return s.name();
            }
        }
        return "";
    }
}
