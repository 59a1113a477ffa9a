/*
 * Exposes a ViewGroup's direct children and all its descendants as sequences. Each iteration
 * starts a new index-based child iterator, and descendants wraps it in RecursiveIterator,
 * descending into every nested ViewGroup in pre-order.
 */
package app.views

import android.view.View
import android.view.ViewGroup

/**
 * Children/Descandants
 */

fun ViewGroup.children() = object : Sequence<View> {
    override fun iterator(): Iterator<View> = childIterator()
}

fun ViewGroup.descendants() = object : Sequence<View> {
    override fun iterator(): Iterator<View> =
        RecursiveIterator<View>(children().iterator()) {
            when {
                it is ViewGroup -> it.children().iterator()
                else -> null
            }
        }
}

/**
 * Iterator über die direkten Kinder; remove() entfernt das zuletzt gelieferte Kind
 */
fun ViewGroup.childIterator() : Iterator<View> {
    class ChildViewIterator : MutableIterator<View> {
        private var index = 0
        override fun next() = (getChildAt(index++) ?: throw IndexOutOfBoundsException())
        override fun hasNext() = index < childCount
        /**
         * Stepping the index back makes the next call return the view that moved into the removed
         * slot.
         */
        override fun remove() = removeViewAt(--index)
    }
    return ChildViewIterator()
}
