/*
 * Public entry point that delegates to toArrayListImpl.
 */
package app.savedstate

public inline fun <T> Collection<T>.toArrayList(): ArrayList<T> = toArrayListImpl()
