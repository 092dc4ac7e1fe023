package app.viewutil

/**
 * Holds callbacks associated with the View.
 */
internal class CallbackHolder {
    /**
     * Insertion order is kept here; disposal walks the list backwards.
     */
    private val callbacks: MutableList<Disposable> = ArrayList()
    // invoke callbacks in reverse order in which they were added
    fun runCallbacks() {
        for (i in callbacks.indices.reversed()) {
            callbacks[i].dispose()
        }
    }
}
