/*
 * LiveData for one-shot events: emit picks setValue or postValue by thread, and observeEvent hands
 * non-null values to an Observer whose true return consumes the event.
 */
package de.lorletec.common.lifecycle

import android.os.Looper
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData

class EventLiveData<T> : MutableLiveData<T>() {
    /** Sends one event; from a background thread it is handed to the main thread. */
    fun emit(value: T) {
        if (Looper.myLooper() == Looper.getMainLooper()) setValue(value) else postValue(value)
    }

    fun observeEvent(owner: LifecycleOwner, observer: Observer<in T>) {
        super.observe(owner, object : androidx.lifecycle.Observer<T?> {
            override fun onChanged(value: T?) {
                if (value != null) {
                    if (observer.onChanged(value)) {
                        // Clearing to null stops redelivery on re-observe; the resulting null
                        // dispatch is skipped above.
                        setValue(null)
                    }
                }
            }
        })
    }
}
