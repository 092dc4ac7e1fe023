/*
 * Backs the default methods of ProfileFieldSource. Each of the three returns null for any source
 * and field, so callers of an implementer that overrides nothing must handle null.
 */
package de.lorletec.ui.profile.edit;

import app.forms.FormField;

public final class ProfileFieldDefaults {

    public static CharSequence getCharSequenceDefault(ProfileFieldSource src,
                                                      FormField attributeEnum) {
        return null;
    }

    public static String getStringDefault(ProfileFieldSource src,
                                          FormField attributeEnum) {
        return null;
    }

    public static Number getNumberDefault(ProfileFieldSource src,
                                          FormField attributeEnum) {
        return null;
    }
}
