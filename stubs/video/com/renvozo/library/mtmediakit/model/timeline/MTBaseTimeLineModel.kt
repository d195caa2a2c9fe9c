// Stand-ins for the media kit's timeline models (com.renvozo.library.mtmediakit.model.timeline
// MTBaseTimeLineModel, MTCoreTimeLineModel): the saved form of a timeline. Each carries its class tag so a
// JSON copy comes back as the same kind.
package com.renvozo.library.mtmediakit.model.timeline

abstract class MTBaseTimeLineModel {
    @Suppress("LeakingThis")
    private val mClassTag: String = javaClass.simpleName
    fun getClassTag(): String = mClassTag
}

open class MTCoreTimeLineModel : MTBaseTimeLineModel()
