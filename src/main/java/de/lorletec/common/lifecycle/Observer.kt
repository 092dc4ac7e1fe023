/*
 * Event callback; returning true tells EventLiveData the event is consumed.
 */
package de.lorletec.common.lifecycle

fun interface Observer<T> {
    fun onChanged(value: T & Any): Boolean
}
