/*
 * Named function object that forwards each compare on/off flag unchanged to the wrapped onCompare
 * lambda.
 */
package com.nordadex.beautyplusvideo.business.makeup

import kotlin.Unit

internal class CompareToggleCallback(
    private val onCompare: (Boolean) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(compare: Boolean) {
        onCompare(compare)
    }
}
