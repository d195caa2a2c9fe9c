// Stand-ins for the media kit's effect range configs (com.renvozo.library.mtmediakit.effect.config
// MTBaseRangeConfig, MTRangeConfig): where an effect applies on the timeline. Each carries its class tag so
// a JSON copy comes back as the same kind.
package com.renvozo.library.mtmediakit.effect.config

abstract class MTBaseRangeConfig {
    @Suppress("LeakingThis")
    private val mClassTag: String = javaClass.simpleName
    fun getClassTag(): String = mClassTag
}

open class MTRangeConfig : MTBaseRangeConfig()
