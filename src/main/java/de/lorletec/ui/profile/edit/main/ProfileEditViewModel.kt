/*
 * Passes edit commands to observers through two EventLiveData streams. post wraps a field, replace
 * flag and tag into an EditCommand on commands. postDialog does the same on dialogCommands but
 * always leaves the tag null.
 */
package de.lorletec.ui.profile.edit.main

import androidx.lifecycle.ViewModel
import de.lorletec.common.lifecycle.EventLiveData
import app.forms.FormField

class ProfileEditViewModel : ViewModel() {

    val commands = EventLiveData<EditCommand>()

    val dialogCommands = EventLiveData<EditCommand>()

    fun post(command: FormField, replace: Boolean = false, tag: String? = null) {
        commands.emit(EditCommand(command, replace, tag))
    }

    fun postDialog(command: FormField, replace: Boolean = false) {
        dialogCommands.emit(EditCommand(command, replace))
    }
}
