/*
 * Deferred action that passes its stored id to holder.onItemViewedAdd when invoked.
 */
package com.nordadex.beautyplusvideo.business.makeup

private class ItemViewedAddAction(private val id: String, private val holder: MakeupStateHolder) : () -> Unit {
    override fun invoke() {
        holder.onItemViewedAdd(id)
    }
}
