package delegate

import kotlin.properties.ReadOnlyProperty
import kotlin.reflect.KProperty

/**
 * A delegate that can be read and written.
 */
interface PropertyDelegate<T, V> : ReadOnlyProperty<T, V> {
    override fun getValue(thisRef: T, property: KProperty<*>): V

    /**
     * Receives the same owner and property arguments as getValue.
     */
    fun setValue(thisRef: T, property: KProperty<*>, value: V)
}
