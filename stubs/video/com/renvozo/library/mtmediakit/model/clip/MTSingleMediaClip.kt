// Stand-in for the media engine's clip model (com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip):
// plain state of one clip on the timeline (file, range, size, placement), read and written by the editor.
package com.renvozo.library.mtmediakit.model.clip

import android.graphics.RectF
import android.renderscript.Matrix4f
import app.config.SaveConfig
import com.renvozo.library.mtmediakit.constants.MTMediaClipBackgroundType
import com.renvozo.library.mtmediakit.constants.MTMediaClipType
import com.renvozo.media.mtmvcore.MTITrack

abstract class MTSingleMediaClip(open var type: MTMediaClipType) : Cloneable {
    /** Simple class name, written with the clip so a JSON copy comes back as the same subclass. */
    @Suppress("LeakingThis")
    private val mClassTag: String = javaClass.simpleName
    fun getClassTag(): String = mClassTag

    var path: String? = null
    var clipId: Int = -1
    var mediaId: Int = -1
    /** Each clip carries its own id from creation (the editor binds texts to page.clip.specialId). */
    var specialId: String? = app.garsario.serial.TimeLineUtils.newSingleClipId()
    var detectJobExtendId: String? = null
    var startTime: Long = 0
    var endTime: Long = 0
    var fileDuration: Long = -1
    var fileRotation: Int = 0
    var width: Int = 0
    var height: Int = 0
    var showWidth: Float = 0f
    var showHeight: Float = 0f
    var scaleX: Float = 1f
    var scaleY: Float = 1f
    var centerX: Float = 0.5f
    var centerY: Float = 0.5f
    var mvRotation: Float = 0f
    var isHorizontalFlipped: Boolean = false
    var isVerticalFlipped: Boolean = false
    var isVisible: Boolean = true
    var scissorRatio: Float = 0f
    var touchEventFlag: String? = null
    var deformationScissor: RectF = RectF(0f, 0f, 1f, 1f)
    var deformationViewportWidth: Float = 0f
    var deformationViewportHeight: Float = 0f
    var backgroundType: MTMediaClipBackgroundType = MTMediaClipBackgroundType.NONE
    var backgroundColor: String = "#000000FF"
    var backgroundBlurValue: Float = 0f
    var backgroundTexture: String? = null
    /** Texture crop: size and corner point, as fractions of the source. */
    var textureSize: FloatArray = floatArrayOf(1f, 1f)
    var textureCorrdinatePoint: FloatArray = floatArrayOf(0f, 0f)
    /** Deformation (crop/warp) state: size (-1 = never set), matrix, shapes, z-order, clear colour. */
    var deformationSizeWidth: Float = -1f
    var deformationSizeHeight: Float = -1f
    var deformationMatrix: Matrix4f? = null
    var deformationVerticalShape: Float = 0f
    var deformationHorizontalShape: Float = 0f
    var deformationCenterShape: Float = 0f
    var deformationZOrder: Int = 0
    var deformationViewportClearColor: String = "#000000"
    var enableKeyframe: Boolean = false
    var allKeyframesInfos: MutableMap<Long, MTITrack.MTTrackKeyframeInfo> = LinkedHashMap()
    var isRepeatPlay: Boolean = false
    var startPos: Long = 0

    /** Length of the clip's range in ms. */
    open fun getDuration(): Long = endTime - startTime

    fun setShowWidthAndHeight(width: Float, height: Float) {
        showWidth = width
        showHeight = height
    }

    fun getMVRotation(): Float = mvRotation

    /** Whether a deformation matrix other than identity was set. */
    fun checkDeformationMatrixChange(): Boolean {
        val m = deformationMatrix ?: return false
        return !m.array.contentEquals(Matrix4f().array)
    }

    /** Resets the deformation to none: no matrix, no shapes, full scissor, size unset. */
    fun initDeformation() {
        deformationMatrix = null
        deformationVerticalShape = 0f
        deformationHorizontalShape = 0f
        deformationCenterShape = 0f
        deformationSizeWidth = -1f
        deformationSizeHeight = -1f
        deformationScissor = RectF(0f, 0f, 1f, 1f)
    }

    /** Takes the placement the track has now: centre as a fraction of the output size, scale, rotation. */
    fun refreshClipModel(config: SaveConfig?, track: MTITrack?) {
        if (track == null) return
        if (config != null) refreshPlacement(track, config.width.toFloat(), config.height.toFloat())
        else refreshPlacement(track, 0f, 0f)
    }

    /** As refreshClipModel, the centre taken against the size of the place the clip was added to (width, height). */
    fun refreshClipModel(config: SaveConfig?, track: MTITrack?, size: android.util.Pair<Int, Int>?) {
        if (track == null) return
        if (size == null) refreshClipModel(config, track)
        else refreshPlacement(track, size.first.toFloat(), size.second.toFloat())
    }

    private fun refreshPlacement(track: MTITrack, width: Float, height: Float) {
        if (width > 0f && height > 0f) {
            centerX = track.centerX / width
            centerY = track.centerY / height
        }
        scaleX = track.scaleX
        scaleY = track.scaleY
        mvRotation = track.rotateAngle
    }

    /** Takes the track's keyframes (by time) and placement. */
    fun refreshClipModelsFromKeyFrames(config: SaveConfig?, track: MTITrack?) {
        if (track == null) return
        allKeyframesInfos.clear()
        track.keyframes.forEach { allKeyframesInfos[it.time] = it }
        refreshClipModel(config, track)
    }

    public override fun clone(): MTSingleMediaClip = super.clone() as MTSingleMediaClip
}
