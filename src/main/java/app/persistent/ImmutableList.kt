/*
 * A read-only list, with a sublist view that reads through to its source without copying and
 * shifts each index by startIndex.
 */
package app.persistent

import app.counter.IndexChecks

interface ImmutableList<out E> : List<E>{
    class ImmutableSubList<E>(private val source: ImmutableList<E>, private val startIndex: Int, endIndex: Int) : AbstractList<E>(), ImmutableList<E> {

        override var size: Int = 0
            private set

        init {
            IndexChecks.checkRange(startIndex, endIndex, source.size)
            size = endIndex - startIndex
        }

        override fun get(index: Int): E {
            IndexChecks.checkElementIndex(index, size)
            return source[startIndex + index]
        }

        override fun subList(fromIndex: Int, toIndex: Int): List<E> {
            IndexChecks.checkRange(fromIndex, toIndex, size)
            // Rebases onto the original source instead of wrapping this view, e.g. a view starting
            // at 2 turns subList(1,3) into source range 3 until 5.
            return ImmutableSubList(source, fromIndex + startIndex, startIndex + toIndex)
        }

    }
}
