/*
 * Holds a mosaic effect's mask settings (config path, face mode, blur, reverse, per-face enable
 * flags and custom parameters) on top of the bubble geometry it inherits. Geometry comes either
 * from a live track or from a parsed AR config. The track path normalizes pixel coordinates by the
 * canvas size and flips Y. The config path builds a default model once, caches it in EffectHost
 * and copies its geometry into this instance. The two maps are created lazily on their first
 * write.
 */
package com.renvozo.library.mtmediakit.ar.model

import android.text.TextUtils
import app.ar.effect.MosaicEffect
import com.renvozo.media.mtmvcore.MTITrack
import com.renvozo.mvar.MTARMosaicTrack
import com.renvozo.mvar.MTARParseConfig
import app.config.SaveConfig
import host.EffectHost

class MTARMosaicModel : MTARBubbleModel<MTITrack.MTBaseKeyframeInfo>() {
    var maskConfigPath: String = ""
    var maskConfigPathFaceMode: Boolean = false
    var maskBlurDegree: Float = 0f
    var maskReverse: Boolean = false
    var enableFaceId: HashMap<Long, Boolean>? = null
    var customParams: HashMap<String, Any>? = null

    /**
     * A null mtmvInfo leaves geometry unchanged, and a track that is not an MTARMosaicTrack throws
     * ClassCastException. Example on a 1080x1000 canvas: a center of (540, 300) becomes (0.5, 1 -
     * 0.3 = 0.7).
     */
    override fun setBubblePositionByTrack(mtmvInfo: SaveConfig?, tTrack: MTITrack) {
        if (mtmvInfo != null) {
            val mosaicTrack = tTrack as MTARMosaicTrack
            setCenterX(mosaicTrack.getCenterX() / mtmvInfo.width)
            setCenterY(1 - mosaicTrack.getCenterY() / mtmvInfo.height)
            setRotateAngle(mosaicTrack.getRotateAngle())
            setScaleX(mosaicTrack.getScaleX())
            setScaleY(mosaicTrack.getScaleY())
        }
    }

    fun invalidateTrackByModel(mvInfo: SaveConfig, effect: MosaicEffect) {
        // Always fails; nothing is applied to the effect.
        throw NullPointerException()
    }

    /**
     * Copies only size, center, flip, scale and rotation; mask fields and both maps are left as
     * they are. A null model leaves that unchanged.
     */
    private fun fillBubbleByDeepCopy(
        that: MTARMosaicModel,
        model: MTARMosaicModel?
    ) {
        if (model == null) {
            return
        }
        that.setWidth(model.getWidth())
        that.setHeight(model.getHeight())
        that.setCenterX(model.getCenterX())
        that.setCenterY(model.getCenterY())
        that.setFlip(model.getFlip())
        that.setScaleX(model.getScaleX())
        that.setScaleY(model.getScaleY())
        that.setRotateAngle(model.getRotateAngle())
    }

    fun fillBubbleModels(parseCache: EffectHost?, configPath: String) {
        if (parseCache == null) {
            return
        }
        val tag = ""
        val forParseType = 2
        // The cache key is (configPath, "", 2). Because of the safe cast, a cached entry of
        // another type counts as a miss and gets replaced below.
        var model = parseCache.getModel(configPath, tag, forParseType) as? MTARMosaicModel
        if (model == null) {
            val arConfig = MTARParseConfig.create(configPath, tag, forParseType)
            // If parsing returns null, model stays null and the copy at the end does nothing.
            if (arConfig != null) {
                model = MTARMosaicModel()
                val attrib = arConfig.getARBaseAttrib()
                // toInt truncates toward zero, for example 720.9 becomes 720.
                model.setWidth(attrib.mWidth.toInt())
                model.setHeight(attrib.mHeight.toInt())
                model.setCenterX(0.5f)
                model.setCenterY(0.5f)
                model.setFlip(0)
                model.setScaleX(attrib.mScaleX)
                model.setScaleY(attrib.mScaleY)
                model.setRotateAngle(attrib.mRotateAngle)
                // The config is released only after all attributes have been read into the model.
                arConfig.release()
                parseCache.putModel(configPath, tag, forParseType, model)
            }
        }
        fillBubbleByDeepCopy(this, model)
    }

    /**
     * An empty mask returns false and leaves both the path and the face-mode flag unchanged.
     */
    fun setMosaicConfigPathParameter(mask: String, bFaceMode: Boolean): Boolean {
        if (TextUtils.isEmpty(mask)) return false
        this.maskConfigPath = mask
        this.maskConfigPathFaceMode = bFaceMode
        return true
    }

    /**
     * Putting the same key again overwrites the earlier value.
     */
    fun setCustomParams(key: String, value: Any) {
        if (customParams == null) {
            customParams = HashMap(0)
        }
        customParams?.put(key, value)
    }

    /**
     * Does nothing while the map is null, and keeps an allocated map as an empty one.
     */
    fun clearEnableFaceIds() {
        enableFaceId?.clear()
    }

    /**
     * Only enabled faces are stored, so a missing key means disabled. For example, (true, 7) gives
     * {7=true}, then (false, 7) gives {}.
     */
    fun setEnableFaceId(enable: Boolean, faceId: Long) {
        if (enableFaceId == null) {
            enableFaceId = HashMap(0)
        }
        if (enable) {
            enableFaceId?.put(faceId, true)
        } else {
            enableFaceId?.remove(faceId)
        }
    }

    companion object {
        private val serialVersionUID: Long = -6515374870256201927L
    }
}
