package app.util

fun <E> MutableCollection<E>.addIfNotNull(element: E?) {
    if (element != null) add(element)
}

fun <K, V> MutableMap<K, MutableList<V>>.addToMultiMap(key: K, value: V, initialCapacity: Int = 0) {
    // The list is created and stored on first use of a key. A non-positive capacity falls back to
    // the default ArrayList.
    val list = this[key]
        ?: (if (initialCapacity > 0) ArrayList<V>(initialCapacity) else ArrayList<V>()).also { put(key, it) }
    list.add(value)
}

@JvmName("firstNotNullOfIterable")
fun <T> Iterable<T?>?.firstNotNull(): T? = firstNotNull(this)

fun <T> firstNotNull(iterable: Iterable<T?>?): T? {
    if (iterable == null) return null
    for (value in iterable) {
        if (value != null) return value
    }
    return null
}

/**
 * Removes only the first match, through the iterator so removal is safe during the walk. Returns
 * null when nothing matches.
 */
fun <T> removeFirstMatching(collection: MutableCollection<T>?, filter: (T) -> Boolean): T? {
    if (collection == null || collection.isEmpty()) return null

    val iter = collection.iterator()
    while (iter.hasNext()) {
        val item = iter.next()
        if (filter(item)) {
            iter.remove()
            return item
        }
    }
    return null
}

/** Same as [removeFirstMatching] on this list; a list that cannot change is only searched. */
fun <T> List<T>?.removeFirstMatching(filter: (T) -> Boolean): T? =
    if (this is MutableList<T>) try {
        removeFirstMatching(this, filter)
    } catch (e: UnsupportedOperationException) { // every JVM list passes the check, read-only ones too
        firstOrNull(filter)
    } else this?.firstOrNull(filter)

fun <T> removeAllMatching(
    collection: MutableCollection<T>?,
    filter: (T) -> Boolean,
    action: (T) -> Unit
): Boolean {
    var changed = false
    if (collection == null || collection.isEmpty()) return changed

    val iter = collection.iterator()
    while (iter.hasNext()) {
        val item = iter.next()
        if (filter(item)) {
            // action sees each item before it leaves the collection.
            action(item)
            iter.remove()
            changed = true
        }
    }
    return changed
}

fun <T> Collection<T>.asList(): MutableList<T> {
    // An ArrayList comes back as the same instance, so writes reach the caller's collection.
    // Anything else is copied: every JVM list passes a MutableList check, read-only ones too.
    return if (this is ArrayList<T>) this else ArrayList(this)
}

fun <T> firstOrNull(list: List<T>?) = if (list.isNullOrEmpty()) null else list[0]
