/*
 * Holds a lifecycle-aware Boolean flag: signal sets it to true, and observers added through
 * observe receive true on every emission while their owner is active.
 */
package de.lorletec.ui.home.blocks.training

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

class ObservableFlagViewModel : ViewModel() {
    private val flag = MutableLiveData<Boolean>()

    fun observe(lifecycleOwner: LifecycleOwner, observer: (Boolean) -> Unit) {
        flag.observe(lifecycleOwner) { observer(true) }
    }

    fun signal() {
        flag.value = true
    }
}
