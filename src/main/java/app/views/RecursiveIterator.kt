/*
 * Walks a tree depth-first in pre-order. Each next() returns an element, then advance either
 * descends into that element's non-empty children, saving the current iterator on the stack, or
 * pops finished iterators, so hasNext only needs to ask current.
 */
package app.views

/**
 * Durchläuft eine Baumstruktur in Tiefensuche; getChildIterator liefert für ein Element
 * den Iterator seiner Kinder oder null.
 */
internal class RecursiveIterator<T>
(
    rootIterator: Iterator<T>,
    private val getChildIterator: (T) -> Iterator<T>?,
) : Iterator<T> {
    private val stack = mutableListOf<Iterator<T>>()
    private var current: Iterator<T> = rootIterator

    private fun advance(item: T) {
        val childIterator =  getChildIterator.invoke(item)
        if (childIterator != null && childIterator.hasNext()) {
            stack.add(current)
            current = childIterator
        }
        else {
            // After a leaf, this climbs back up as many levels as are exhausted.
            while (!current.hasNext() && !stack.isEmpty()) {
                current = stack.last()
                stack.removeLast()
            }
        }
    }

    override fun hasNext() = current.hasNext()

    override fun next() = current.next().also(::advance)
}
