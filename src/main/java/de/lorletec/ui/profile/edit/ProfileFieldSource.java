/*
 * Lets a class expose form values keyed by FormField as a CharSequence, String or Number. Any
 * method left unoverridden delegates to ProfileFieldDefaults and yields null.
 */
package de.lorletec.ui.profile.edit;

import app.forms.FormField;

public interface ProfileFieldSource {

	default CharSequence getCharSequence(FormField attributeEnum) { return ProfileFieldDefaults.getCharSequenceDefault(this, attributeEnum); }

	default String getString(FormField attributeEnum) { return ProfileFieldDefaults.getStringDefault(this, attributeEnum); }

	default Number getNumber(FormField attributeEnum) { return ProfileFieldDefaults.getNumberDefault(this, attributeEnum); }

}
