/*
 * A list whose modifying operations return a new list instead of changing the receiver; builder
 * gives a mutable list whose build yields a persistent list again. @UnsafeVariance lets the
 * covariant E appear as a parameter type.
 */
package app.persistent

interface PersistentList<out E> : ImmutableList<E> {
    fun add(element: @UnsafeVariance E): PersistentList<E>
    fun add(index: Int, element: @UnsafeVariance E): PersistentList<E>
    fun addAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>

    fun builder(): Builder<@UnsafeVariance E>

    fun remove(element: @UnsafeVariance E): PersistentList<E>
    fun removeAll(elements: Collection<@UnsafeVariance E>): PersistentList<E>
    fun set(index: Int, element: @UnsafeVariance E): PersistentList<E>
    fun removeAt(index: Int): PersistentList<E>

    fun filterOut(predicate: (E) -> Boolean): PersistentList<E>

    interface Builder<E> : MutableList<E> {
        fun build(): PersistentList<E>
    }
}
