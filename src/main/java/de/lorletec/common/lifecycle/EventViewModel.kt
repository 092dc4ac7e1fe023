/*
 * Wraps an EventLiveData in a ViewModel; post and postEvent both use postValue, so delivery is
 * always asynchronous.
 */
package de.lorletec.common.lifecycle

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ViewModel

open class EventViewModel<T> : ViewModel() {
    private val liveData = EventLiveData<T>()
    fun observe(lifecycleOwner: LifecycleOwner, observer: Observer<T>) {
        liveData.observeEvent(lifecycleOwner, observer)
    }

    fun post(o: T) = postEvent(o)

    fun postEvent(o: T) {
        liveData.postValue(o)
    }
}
