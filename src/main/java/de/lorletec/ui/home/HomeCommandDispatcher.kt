package de.lorletec.ui.home

import androidx.activity.ComponentActivity
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModel

/**
 * Two channels: activities observe activityCommands, every other owner observes fragmentCommands.
 */
class HomeCommandDispatcher : ViewModel() {
    private val activityCommands = MutableLiveData<HomeCommandEvent?>()
    private val fragmentCommands = MutableLiveData<HomeCommandEvent?>()
    fun observe(owner: LifecycleOwner, observer: Observer<HomeCommandEvent?>) {
        // The owner type picks the channel, and the observer is removed before observe.
        if (owner is ComponentActivity) {
            activityCommands.removeObserver(observer)
            activityCommands.observe(owner, observer)
            return
        }
        fragmentCommands.removeObserver(observer)
        fragmentCommands.observe(owner, observer)
    }

    fun postCommand(command: HomeCommand, value: Any? = null) {
        // postCommand reaches only activity observers; postBooleanCommand reaches only fragment
        // observers.
        activityCommands.postValue(HomeCommandEvent(command, value))
    }

    fun postBooleanCommand(command: HomeCommand, value: Boolean? = null) {
        fragmentCommands.postValue(HomeCommandEvent(command, value))
    }

    fun dispatch(command: HomeCommand) {
        // Takes the activity channel when activityCommands has active observers, else the fragment channel,
        // in both cases with no value.
        if (activityCommands.hasActiveObservers()) {
            postCommand(command)
        } else {
            postBooleanCommand(command)
        }
    }
}
