package app.savedstate

// Reuses the collection when it already is an ArrayList, otherwise copies it.
@Suppress("NOTHING_TO_INLINE")
public inline fun <T> Collection<T>.toArrayListImpl(): ArrayList<T> = when (this) {
    is ArrayList<T> -> this
    else -> ArrayList(this)
}
