/*
 * Forwards each compare toggle value to the optional handler, or ignores it when null.
 */
package com.nordadex.beautyplusvideo.business.bodytune

class CompareToggleCallback(private val onCompare: ((Boolean) -> Unit)?):Function1<Boolean, Unit>{
    override fun invoke(compare: Boolean) {
        onCompare?.invoke(compare)
    }
}
