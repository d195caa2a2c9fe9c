/*
 * No-op callback that takes an l_2 value and ignores it.
 */
package com.nordadex.beautyplusvideo.business.trim

import ui.unit.l_2

internal object VideoTrimForBusinessLambda6 : (l_2) -> Unit {
    override fun invoke(value: l_2) = Unit
}
