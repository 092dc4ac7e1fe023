package delegate

import hd.i_2

/**
 * A delegate that can be read and written.
 */
interface PropertyDelegate<T, V> : ReadOnlyDelegate<T, V> {
    override fun getValue(thisRef: T, property: i_2<*>): V

    /**
     * Receives the same owner and property arguments as getValue.
     */
    fun setValue(thisRef: T, property: i_2<*>, value: V)
}
