/*
 * Loads the file at filePath as a clip and shows it in the repair compare view next to
 * oriVideoClip. On the first successful call, the compare view is built from both clips. Later
 * calls swap the existing picture-in-picture effect for one built from the new clip and bind the
 * matte effect to it again. isRepairCompareInit is set only on success, so a failed first setup is
 * tried again as a first setup on the next call. The function then suspends while it collects
 * bottomTabMode and sets compareEnable for each tab.
 */
package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.runtime.GarsaRioLogger
import com.renvozo.library.mtmediakit.model.clip.MTSpeedMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTVideoClip
import com.nordadex.androidx.arch.core.data.datasource.media.MediaItem
import com.nordadex.beautyplusvideo.business.enhance.video.VideoEnhanceStateHolder.BottomTabMode
import com.nordadex.beautyplusvideo.garsario.MediaPropertyInfo
import com.nordadex.beautyplusvideo.garsario.MediaType
import app.matte.PipEffect

internal suspend fun VideoEnhanceStateHolder.applyEnhancedVideo(filePath: String, oriVideoClip: MTSpeedMediaClip?) {
    // An Image item is read as IMAGE, and every other media kind is read as VIDEO.
    val mediaType = media.let {
        if (it is MediaItem.Image) {
            MediaType.IMAGE
        } else {
            MediaType.VIDEO
        }
    }
    val videoPropertyInfo =
        MediaPropertyInfo.readPropertyInfoFromPath(filePath, mediaType)

    // If either dimension that was read is zero, the clip is created from the path alone.
    val videoClip =
        if (videoPropertyInfo.width != 0 && videoPropertyInfo.height != 0) {
            createVideoClip(filePath, videoPropertyInfo)
        } else {
            createVideoClip(filePath)
        }

    val setupSuccess = if (!isRepairCompareInit) {
        // Setup needs both clips and a positive size for the new clip; if any of these is missing,
        // the result is false.
        if (null == oriVideoClip || null == videoClip || videoClip.width <= 0 || videoClip.height <= 0) {
            false
        } else {
            garsaRioHelper.setupRepairCompare(oriVideoClip, videoClip)
        }
    } else {
        // If videoClip is null, the elvis branch below yields false.
        videoClip?.let { clip ->
            // Swap the repaired clip shown in the compare view for the new one
            val compareEdit = garsaRioHelper.repairCompareEdit ?: return@let false
            if (compareEdit.originalClip == null) {
                return@let false
            }
            val editor = compareEdit.editorRef?.get() ?: return@let false
            val player = editor.project ?: return@let false
            // The playing state is saved before the pause, so playback restarts only if it was
            // running before.
            val isPlaying = player.isPlaying2()
            // Playback is paused while the clip is replaced and started again afterwards
            if (isPlaying && player.run { pause2(); isPlaying2() }) {
                return@let false
            }
            // The old effect is removed and its volume reset before the new effect is added, so
            // only one repaired-clip effect stays in the editor.
            compareEdit.pipEffect?.let { oldEffect ->
                editor.effectManager.removeEffect(oldEffect)
                compareEdit.pipEffect = null
                compareEdit.newVolume = 0F
            }
            // The new effect starts at time 0 and is raised to the top z-order above the other
            // effects.
            val pipEffect = PipEffect.create(clip, 0L) ?: return@let false
            pipEffect.setTopZOrder()
            editor.effectManager.addEffect(pipEffect)
            // The volume is taken from the clip's original music only when the clip is an
            // MTVideoClip; any other clip, or a clip with no music, gives 0.
            compareEdit.newVolume = (clip as? MTVideoClip)?.oriMusic?.volume ?: 0F
            compareEdit.pipEffect = pipEffect
            val matteEffect = compareEdit.matteEffect ?: return@let false
            // The matte effect is bound to the new track id and added again. If there is no matte
            // effect, false is returned after the pip effect has already been added.
            matteEffect.rangeConfig.configBindPipEffectId(pipEffect.getTrackId())
            editor.effectManager.addEffect(matteEffect)
            // Playback resumes only if it was running before the swap.
            if (isPlaying) {
                player.startPlayback()
            }
            GarsaRioLogger.logDebug("RepairCompareEdit", "replaceRepairClip success")
            true
        }?: let {
            false
        }
    }
    // A false result leaves the flag unchanged, so the first-setup branch runs again on the next
    // call.
    if (setupSuccess) {
        isRepairCompareInit = true
    }

    bottomTabMode.collect {
        compareEnable.value = when (it) {
            BottomTabMode.Enhance -> {
                true
            }

            BottomTabMode.AiRepair -> {
                true
            }

            // Trim and a null mode turn compare off; Enhance and AiRepair turn it on.
            BottomTabMode.Trim, null -> {
                false
            }
        }
    }
}
