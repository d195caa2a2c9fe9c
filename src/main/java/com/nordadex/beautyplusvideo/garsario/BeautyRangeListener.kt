/*
 * Reacts to detector events for a helper. When stage 2 is reported, it makes sure the AR editor
 * has a detection parser and a BodyPartsCallback, then starts parsing. The results come back
 * through BodyPartsCallback.onComplete. Progress events are reduced to one mean value and passed
 * to the helper's listener.
 */
package com.nordadex.beautyplusvideo.garsario

import com.renvozo.mvar.MTARDetectionParse
import com.nordadex.effectresource.PixBVEffectSign
import detection.BaseDetector
import detection.DetectRange

class BeautyRangeListener(private val helper: GarsaRioHelper) : BaseDetector.DetectionListener {

    override fun onStage(type: Int) {
        // Stages other than 2 are ignored.
        if (type == 2) {
            val target = PixBVEffectSign.kBeautyBody
            // Because target is fixed, this when always yields the BeautyBody configuration path.
            val path = when (target) {
                PixBVEffectSign.kRetouch_Slim -> "BVEffect.bundle/Retouch/ARSlim/configuration.plist"
                PixBVEffectSign.kRetouch_Auto_Liquify -> "BVEffect.bundle/Retouch/AutoRetouch/ARLiquify/ar/configuration.plist"
                PixBVEffectSign.kRetouch_Auto_Beauty -> "BVEffect.bundle/Retouch/AutoRetouch/beauty/ar/configuration.plist"
                PixBVEffectSign.kRetouch_Auto_Makeup -> "BVEffect.bundle/Retouch/AutoRetouch/makeup/configuration.json"
                PixBVEffectSign.kRetouch_VideoBeauty -> "BVEffect.bundle/Retouch/VideoBeauty/ar/configuration.plist"
                PixBVEffectSign.kFacialReshape -> "BVEffect.bundle/FacialReshape/ar/configuration.plist"
                PixBVEffectSign.kBeautyBody -> "BVEffect.bundle/BeautyBody/ar/configuration.plist"
            }
            // The parser (and its callback) is created once from the config path and reused on later stage-2 calls.
            // Without a player nothing happens.
            helper.arEditor?.let {
                if (it.detectionParse == null) {
                    it.detectionParse = MTARDetectionParse.create(path)
                    // The body parts the parse finds are reported through this callback.
                    it.detectionCallback = BodyPartsCallback(it, helper)
                }
                // Parsing starts on every stage-2 call, whether or not the parser was just
                // created.
                it.beginParseDetection()
            }
        }
    }

    /**
     * Reports the mean of all progress values, so values 0.5 and 1.0 give a speed of 0.75; an
     * empty map gives 0.
     */
    override fun onProgress(progressMap: Map<out DetectRange, Float>) {
        var speed = 0f
        val size = progressMap.size
        if (size > 0) {
            for (value in progressMap.values) {
                speed += value
            }
            speed /= size.toFloat()
        }
        helper.listener?.setSpeed(speed)
    }
}
