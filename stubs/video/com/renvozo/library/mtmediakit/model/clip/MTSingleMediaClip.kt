// Stand-in for the media engine's clip model (com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip):
// plain state of one clip on the timeline (file, range, size, placement), read and written by the editor.
package com.renvozo.library.mtmediakit.model.clip

import android.graphics.RectF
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
    var specialId: String? = null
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
    var backgroundType: Int = 0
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

    public override fun clone(): MTSingleMediaClip = super.clone() as MTSingleMediaClip
}
