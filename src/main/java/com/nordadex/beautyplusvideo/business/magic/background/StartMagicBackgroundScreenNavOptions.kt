/*
 * Navigation-options function object that leaves the ScreenNavOptionsBuilder it receives
 * unchanged.
 */
package com.nordadex.beautyplusvideo.business.magic.background

import com.nordadex.androidx.navigation.fragment.screen.ScreenNavOptionsBuilder

internal object StartMagicBackgroundScreenNavOptions : (ScreenNavOptionsBuilder) -> Unit {
    override fun invoke(screenNavOptionsBuilder: ScreenNavOptionsBuilder) {
    }
}
