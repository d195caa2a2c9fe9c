/*
 * A read-only map that hands out a mutable builder whose build yields a persistent map.
 */
package app.persistent

interface PersistentMap<K, V> : Map<K, V> {

    fun builder(): Builder<K, V>

    interface Builder<K, V> : MutableMap<K, V> {
        fun build(): PersistentMap<K, V>
    }
}
