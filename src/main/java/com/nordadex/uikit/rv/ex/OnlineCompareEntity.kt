package com.nordadex.uikit.rv.ex

/**
 * An item of an online list that can be matched against the stored (local) copy of itself: the
 * material repositories diff the material service's list against the database with it.
 */
interface OnlineCompareEntity<T> {
    /** Takes over what only the local copy knows; true when both describe the same item unchanged. */
    fun onCompareLocal(localEntity: T): Boolean

    /** Order against [nextEntity]: negative sorts this first, 0 for the same item. */
    fun onSortCompare(nextEntity: T): Int

    /** Whether a stored item that the online list no longer holds is to be removed. */
    fun isNeedRemove(): Boolean
}
