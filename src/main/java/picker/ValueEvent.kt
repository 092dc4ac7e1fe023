package picker

import android.content.Context

/**
 * One choice of a picker list: the value it stands for and the title shown for it.
 */
interface ValueEvent<T> {
    val value: T

    fun getTitle(context: Context?): String

    /** Whether the picker offers to delete this choice. */
    fun allowDelete(): Boolean = false
}
