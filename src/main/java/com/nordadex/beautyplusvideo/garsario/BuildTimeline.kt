/*
 * Rebuilds the editor's clip timeline and then adds one configured group of beauty effects over
 * it. buildTimeline clears clips that already have ids and installs the new list. It applies the
 * timeline and stores the editor's timeline and project in the helper's timeline and player
 * fields. addConfiguredEffect gets bundle paths from configPathOf and creates effects that run
 * from 0 to getDuration(). It adds them to arEditor and keeps their track ids in the helper's id
 * fields. Playback starts only after the effects are added, and only when autoPlay is set.
 */
package com.nordadex.beautyplusvideo.garsario

import app.ar.effect.BeautyBodyEffect
import app.ar.effect.BeautyFaceEffect
import app.ar.effect.BeautySkinEffect
import com.renvozo.library.mtmediakit.ar.effect.model.MTARBeautyMakeupEffect
import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.nordadex.effectresource.PixBVEffectSign

// Maps an effect sign to its AR configuration path inside the effect bundle.
private fun configPathOf(effectSign: PixBVEffectSign): String = when (effectSign) {
    PixBVEffectSign.kRetouch_Slim -> "BVEffect.bundle/Retouch/ARSlim/configuration.plist"
    PixBVEffectSign.kRetouch_Auto_Liquify -> "BVEffect.bundle/Retouch/AutoRetouch/ARLiquify/ar/configuration.plist"
    PixBVEffectSign.kRetouch_Auto_Beauty -> "BVEffect.bundle/Retouch/AutoRetouch/beauty/ar/configuration.plist"
    // This is the only entry whose config file is JSON rather than a plist.
    PixBVEffectSign.kRetouch_Auto_Makeup -> "BVEffect.bundle/Retouch/AutoRetouch/makeup/configuration.json"
    PixBVEffectSign.kRetouch_VideoBeauty -> "BVEffect.bundle/Retouch/VideoBeauty/ar/configuration.plist"
    PixBVEffectSign.kFacialReshape -> "BVEffect.bundle/FacialReshape/ar/configuration.plist"
    PixBVEffectSign.kBeautyBody -> "BVEffect.bundle/BeautyBody/ar/configuration.plist"
}

/**
 * Replaces the editor's clips with mediaClips, adds the configured effect, and can then seek and
 * play. If mediaEditor is null, the rebuild is skipped. addConfiguredEffect still runs, and
 * timeline and player keep their earlier values.
 */
fun GarsaRioHelper.buildTimeline(mediaClips: List<MTMediaClip>, autoPlay: Boolean, seekPos: Long) {

    mediaEditor?.let { garsaRioEditor ->

        mediaClips.forEach { mtMediaClip ->
            val id = mtMediaClip.getDefClip().clipId
            // A clipId of -1 is skipped. Any other id is removed from the editor before
            // setupMediaClips adds the list again.
            if (id != -1) {
                mediaEditor?.removeMediaClip(id)
            }
        }
        garsaRioEditor.setupMediaClips(mediaClips)
        // The timeline and player fields are read only after applyTimeLine, so they point at the
        // editor's objects after the rebuild.
        garsaRioEditor.applyTimeLine(garsaRioEditor.timeline)
        timeline = garsaRioEditor.timeline
        player = garsaRioEditor.project
    }

    // This runs whether or not mediaEditor was present. Each effect it adds runs from 0 to the
    // value getDuration() returns at that moment.
    addConfiguredEffect()

    player?.let {
        // When autoPlay is false, seekPos is ignored and the player is not moved.
        if (autoPlay) {
            it.seekTo2(seekPos)
            it.startPlayback()
        }
    }
}

/**
 * Adds the effect kitConfig.enableGarsaRioEffect names (makeup, body, face or retouch set) to the AR
 * editor over the whole timeline and keeps its track ids; the member buildTimeline calls it too.
 */
fun GarsaRioHelper.addConfiguredEffect() {
    // With no config or no enabled effect, nothing is added.
    kitConfig?.enableGarsaRioEffect?.let {
        // Each branch builds its effects even when arEditor or its editor reference is missing,
        // but adds them only when both are present.
        when (it) {
            GarsaRioEffect.MAKE_UP -> {
                val arConfigPath = configPathOf(PixBVEffectSign.kRetouch_Auto_Makeup)

                val beautyMakeUp = MTARBeautyMakeupEffect.createSuitEffect(
                    arConfigPath,
                    0,
                    getDuration(),
                    2
                )

                val openglPlayer = arEditor
                val editor = openglPlayer?.editorRef?.get()

                // Without a non-null arEditor and a non-null editorRef value, the makeup effect is
                // built but never added, and no track id is kept for it in this branch.
                if (openglPlayer != null && editor != null) {
                    openglPlayer.addEffect(  // 美妆特效叠加到openGlPlayer上
                        beautyMakeUp
                    )
                }
            }

            GarsaRioEffect.BODY_TUNE -> {
                // 美体特效
                val arConfigPath = configPathOf(PixBVEffectSign.kBeautyBody)
                val beautyBodyEffect = BeautyBodyEffect.create(arConfigPath, 0, getDuration())
                // Detection binding is set on the range config before addEffect. The same is done
                // for the face effect and for every retouch effect except makeup.
                beautyBodyEffect.rangeConfig.configBindDetection(true)
                val openglPlayer = arEditor
                val editor = openglPlayer?.editorRef?.get()
                if (openglPlayer != null && editor != null) {
                    openglPlayer.addEffect(beautyBodyEffect)
                }
                // The id is stored even when the effect was not added because arEditor or its
                // editor was null.
                bodyEffectId = beautyBodyEffect.trackId
            }

            GarsaRioEffect.FACE_TUNE -> {
                // 美型特效
                val arConfigPath = configPathOf(PixBVEffectSign.kFacialReshape)
                val facialEffect = BeautyFaceEffect.create(arConfigPath, 0, getDuration())
                facialEffect.rangeConfig.configBindDetection(true)
                val openglPlayer = arEditor
                val editor = openglPlayer?.editorRef?.get()
                if (openglPlayer != null && editor != null) {
                    openglPlayer.addEffect(facialEffect)
                }
                // As with the body branch, the id is recorded whether or not the effect reached
                // the player.
                facialEffectId = facialEffect.trackId
            }

            // Builds five effects from five bundle paths. The skin, slim and video beauty effects
            // are BeautySkinEffect, liquify is BeautyFaceEffect, and makeup is a suit effect.
            GarsaRioEffect.RETOUCH -> {
                val arBeautyPath = configPathOf(PixBVEffectSign.kRetouch_Auto_Beauty)
                val arLiquifyPath = configPathOf(PixBVEffectSign.kRetouch_Auto_Liquify)
                val arMakeupPath = configPathOf(PixBVEffectSign.kRetouch_Auto_Makeup)
                val arSlimPath = configPathOf(PixBVEffectSign.kRetouch_Slim)
                val videoBeautyPath = configPathOf(PixBVEffectSign.kRetouch_VideoBeauty)

                val arBeautyEffect = BeautySkinEffect.create(arBeautyPath, 0, getDuration())
                arBeautyEffect.rangeConfig.configBindDetection(true)

                val arLiquifyEffect = BeautyFaceEffect.create(arLiquifyPath, 0, getDuration())
                arLiquifyEffect.rangeConfig.configBindDetection(true)

                val arMakeupEffect = MTARBeautyMakeupEffect.createSuitEffect(
                    arMakeupPath,
                    0,
                    getDuration(),
                    2
                )

                val arSlimEffect = BeautySkinEffect.create(arSlimPath, 0, getDuration())
                arSlimEffect.rangeConfig.configBindDetection(true)

                val videoBeautyEffect = BeautySkinEffect.create(videoBeautyPath, 0, getDuration())
                videoBeautyEffect.rangeConfig.configBindDetection(true)

                val openglPlayer = arEditor
                val editor = openglPlayer?.editorRef?.get()
                // A single null check guards all five calls, so either all five effects are added
                // in this order or none are.
                if (openglPlayer != null && editor != null) {
                    openglPlayer.addEffect(arBeautyEffect)
                    openglPlayer.addEffect(arLiquifyEffect)
                    openglPlayer.addEffect(arMakeupEffect)
                    openglPlayer.addEffect(arSlimEffect)
                    openglPlayer.addEffect(videoBeautyEffect)
                }
                skinEffectId = arBeautyEffect.trackId
                reshapeEffectId = arLiquifyEffect.trackId
                makeupEffectId = arMakeupEffect.getTrackId()
                // bodyEffectId holds the slim effect's id here, which is the same field the
                // BODY_TUNE branch fills.
                bodyEffectId = arSlimEffect.trackId
                beautyEffectId = videoBeautyEffect.trackId
            }
        }
    }
}
