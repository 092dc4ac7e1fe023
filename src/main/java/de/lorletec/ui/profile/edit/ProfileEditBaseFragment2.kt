/*
 * Base for edit screens that keep the loaded values alongside an editable copy of the same
 * Copyable type, and report to changes whether the two differ after each tracked edit.
 */
package de.lorletec.ui.profile.edit

import androidx.lifecycle.LifecycleOwner
import app.contracts.Copyable
import app.contracts.ItemStyle
import de.lorletec.core.settings.AppSettings

open class ProfileEditBaseFragment2<T : Copyable<T>>(lifecycleOwner: LifecycleOwner, configuration: ItemStyle?, userSettings: AppSettings?, val changes: MenuFragment)
    : ProfileEditAdapter(lifecycleOwner, configuration, userSettings, null) {

    init {
        bindToModel = true
    }

    lateinit var existingValues: T
    lateinit var newValues: T

    /**
     * initValues must run first, since both lateinit fields are read on every update. Each holder
     * update applies the setter, then compares existingValues with newValues, so undoing an edit
     * clears the changes flag again. The method's own T is independent of the class's T.
     */
    protected fun <T> createTrackedValue(v: T, newValueSetter: (T) -> Unit): ValueHolder<T> {
        return ValueHolder(v) {
            newValueSetter(it)
            changes.setHasChanges(existingValues != newValues)
        }
    }

    protected fun initValues(existingValues: T) {
        this.existingValues = existingValues
        newValues = existingValues.copy()
    }
}
