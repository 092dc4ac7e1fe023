package de.lorletec.ui.profile.edit;

import app.forms.FormField;

/**
 * Field values looked up by FormField in three forms: char sequence, string and number.
 */
public interface ProfileFieldSource {

	CharSequence getCharSequence(FormField attributeEnum);

	String getStringValue(FormField attributeEnum);

	Number getNumber(FormField attributeEnum);

}
