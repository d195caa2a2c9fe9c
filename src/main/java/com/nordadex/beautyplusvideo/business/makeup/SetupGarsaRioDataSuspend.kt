/*
 * Wraps the speed clip as a one-item timeline and attaches the AR listener, then publishes the
 * timeline's duration and applies the makeup effect.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip

internal suspend fun MakeupStateHolder.setupGarsaRioDataSuspend(speedMediaClip: MTSpeedMediaClip) {
    val clip = MTMediaClip(speedMediaClip)
    garsaRioHelper.buildTimeline(arrayListOf(clip))
    garsaRioHelper.attachArEventListener()
    _videoDuration.value = garsaRioHelper.getDuration()
    applyMakeupEffect()
}
