// Stand-in for the media engine's video clip (com.renvozo...model.clip.MTVideoClip).
package com.renvozo.library.mtmediakit.model.clip

import com.renvozo.library.mtmediakit.constants.MTMediaClipType
import com.renvozo.library.mtmediakit.model.MusicValue

open class MTVideoClip : MTSpeedMediaClip(MTMediaClipType.TYPE_VIDEO) {
    var videoStabilizationMode: Int = 0
    var videoStabilizationZOrder: Int = 0
    var oriMusic: MusicValue? = MusicValue(1f)
    var enableVolumeKeyframe: Boolean = false
    fun getOriMusics(): MusicValue? = oriMusic
}
