package com.nordadex.uikit.rv.ex

/**
 * Diffs the material service's list against the stored one (missing from the tree; written from its
 * callers in the data repositories). An online and a stored item stand for the same material when
 * their hash codes agree (the entities hash by their material id); such a pair is unchanged when the
 * online item's onCompareLocal(stored) says so, else it is an update. Online items without a stored
 * partner are inserts; stored items without an online partner are removes if they say isNeedRemove().
 */
object OnlineLocalIntegrationUtils {

    interface CallBack {
        fun onCallback(inserts: MutableList<*>?, updates: MutableList<*>?, removes: MutableList<*>?)
    }

    fun compareEntities(online: List<OnlineCompareEntity<*>>?, local: List<OnlineCompareEntity<*>>?, callBack: CallBack) {
        val inserts = mutableListOf<OnlineCompareEntity<*>>()
        val updates = mutableListOf<OnlineCompareEntity<*>>()
        val stored = local.orEmpty().toMutableList()
        online.orEmpty().forEach { item ->
            val partner = stored.firstOrNull { it.hashCode() == item.hashCode() }
            if (partner == null) {
                inserts.add(item)
            } else {
                stored.remove(partner)
                @Suppress("UNCHECKED_CAST")
                if (!(item as OnlineCompareEntity<Any?>).onCompareLocal(partner)) updates.add(item)
            }
        }
        callBack.onCallback(inserts, updates, stored.filter { it.isNeedRemove() }.toMutableList())
    }

    /** The same diff, handing on what is to be written (inserts and updates) and what is to be removed. */
    @Suppress("UNCHECKED_CAST")
    inline fun <T : OnlineCompareEntity<T>> compareEntities(online: List<T>, local: List<T>, onResult: (writes: List<T>, removes: List<T>) -> Unit) {
        var writes: List<T> = emptyList()
        var removes: List<T> = emptyList()
        compareEntities(online, local, object : CallBack {
            override fun onCallback(inserts: MutableList<*>?, updates: MutableList<*>?, removes2: MutableList<*>?) {
                writes = (inserts.orEmpty() + updates.orEmpty()) as List<T>
                removes = removes2.orEmpty() as List<T>
            }
        })
        onResult(writes, removes)
    }
}
