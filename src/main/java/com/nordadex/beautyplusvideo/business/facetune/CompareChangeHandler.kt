/*
 * Passes each Boolean it receives to an optional callback; with no callback set, invoking does
 * nothing.
 */
package com.nordadex.beautyplusvideo.business.facetune

class CompareChangeHandler(
    private val onCompare : ((Boolean) -> Unit)?,
) : Function1<Boolean, Unit> {
    override fun invoke(p1: Boolean) {
        onCompare?.invoke(p1)
    }
}
