/*
 * Loads one speed clip into the engine timeline and attaches the AR event listener. It then
 * publishes the duration, reapplies the holder's current effects and seeks to positionWhenSave.
 * The duration is read only after the timeline has been built.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip

/**
 * 设置MediaKit的时间轴数据
 * @param speedMediaClip 要放入时间轴的片段
 * @param holder 用于更新视频播放器的时长及应用保存时的特效
 */
class SetupGarsaRioDataStep(
    private val speedMediaClip: MTSpeedMediaClip,
    private val holder: AutoRetouchStateHolder
) {

    suspend fun execute() {
        holder.garsaRioHelper.buildTimeline(
            arrayListOf(MTMediaClip(speedMediaClip))
        )
        holder.garsaRioHelper.attachArEventListener()
        holder._videoDuration.value = holder.garsaRioHelper.getDuration()
        holder.applyRetouchEffect(holder._retouchEffectData.value)
        // The seek comes last, after the effects have been applied to the new timeline.
        holder.garsaRioHelper.seekTo(holder.positionWhenSave)
    }

}
