/*
 * Holds one edit request: the form field, a replace flag and an optional tag.
 */
package de.lorletec.ui.profile.edit.main

import app.forms.FormField

class EditCommand(val command: FormField, val replace: Boolean, val tag: String? = null)
