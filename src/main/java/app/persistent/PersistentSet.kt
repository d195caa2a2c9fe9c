/*
 * A set whose add and remove return a new set rather than changing this one.
 */
package app.persistent

interface PersistentSet<K> : ImmutableSet<K> {
    fun add(element: @UnsafeVariance K): PersistentSet<K>
    fun remove(element: @UnsafeVariance K): PersistentSet<K>
}
