// Stand-in for the media engine's speed-capable clip (com.renvozo...model.clip.MTSpeedMediaClip).
package com.renvozo.library.mtmediakit.model.clip

import com.renvozo.library.mtmediakit.constants.MTMediaClipSpeedMode
import com.renvozo.library.mtmediakit.constants.MTMediaClipType

abstract class MTSpeedMediaClip(type: MTMediaClipType) : MTSingleMediaClip(type) {
    var speedMode: MTMediaClipSpeedMode = MTMediaClipSpeedMode.MT_MEDIA_CLIP_SPEED_MODE_NONE
    var audioTimescaleMode: Int = 0
    var standardSpeedValue: Float = 1f
    var curveSpeedTimes: List<Float> = emptyList()
    var curveSpeedValues: List<Float> = emptyList()

    var speed: Float
        get() = standardSpeedValue
        set(value) { standardSpeedValue = value }
}
