/*
 * Holds a fixed value, formats it for display and forwards new values to a setter.
 */
package de.lorletec.ui.profile.edit

import app.util.ConditionalStringPicker

class ValueHolder<T>(val value: T, private var newValueSetter: (T) -> Unit) {

    val displayText : String
        get() = ConditionalStringPicker.format(value)

    fun setValue(v: T) {
        newValueSetter(v)
    }
}
