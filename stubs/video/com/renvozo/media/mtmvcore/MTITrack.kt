// Stand-in for the native timeline engine's track (com.renvozo.media.mtmvcore.MTITrack, a JNI peer in the
// real SDK): a plain object holding the track's time range, size, placement and settings, so the editor's
// reads see what it wrote. Nothing is rendered.
package com.renvozo.media.mtmvcore

import java.util.concurrent.atomic.AtomicInteger

open class MTITrack protected constructor(
    private var trackPath: String?,
    private var trackStart: Long,
    private var trackDuration: Long
) {
    /** One keyframe of a track: time and transform. */
    open class MTBaseKeyframeInfo {
        @JvmField var time: Long = 0
    }

    class MTTrackKeyframeInfo : MTBaseKeyframeInfo() {
        @JvmField var posX = 0f
        @JvmField var posY = 0f
        @JvmField var scaleX = 1f
        @JvmField var scaleY = 1f
        @JvmField var scaleZ = 1f
        @JvmField var rotation = 0f
        @JvmField var volume = 1f
        @JvmField var alpha = 1f
    }

    /** A speed ramp from (x0, y0) to (x1, y1). */
    class ShiftEffectParameter {
        @JvmField var type = 0
        @JvmField var audioScaleMode = 0
        @JvmField var unitOfDecelerate = 0f
        @JvmField var startPos = 0L
        @JvmField var endPos = 0L
        @JvmField var x0 = 0L
        @JvmField var x1 = 0L
        @JvmField var y0 = 0f
        @JvmField var y1 = 0f
    }

    class MTColor(@JvmField var r: Float, @JvmField var g: Float, @JvmField var b: Float, @JvmField var a: Float)

    private val trackId = NEXT_ID.getAndIncrement()
    private val originStartPos = trackStart
    protected var fileStart = 0L
    private var width = 0
    private var height = 0
    private var centerX = 0f
    private var centerY = 0f
    private var scaleX = 1f
    private var scaleY = 1f
    private var rotateAngle = 0f
    private var speed = 1f
    private var alpha = 1f
    private var repeat = false
    private var visible = true
    private var zOrder = 0
    private var minorZOrder = 0
    private var modelFamily: String? = null
    private var boundTrack: MTITrack? = null
    private var bindMode = 0
    private var modelFamilySec: String? = null
    private var vertexMarkFlags = 0L
    private var vertexMarkRadius = 0
    private var vertexRotateScaleFlags = 0
    private var audioTimescaleMode = 0
    private var extendId: String? = null
    private var touchEventFlag: String? = null
    private var released = false
    private val keyframes = LinkedHashMap<Long, MTTrackKeyframeInfo>()
    private val speedEffects = ArrayList<ShiftEffectParameter>()

    fun getTrackID(): Int = if (released) -1 else trackId
    fun getPath(): String? = trackPath
    fun getStartPos(): Long = trackStart
    fun setStartPos(startPos: Long) { trackStart = startPos }
    fun getOriginStartPos(): Long = originStartPos
    fun getDuration(): Long = if (speed > 0) (trackDuration / speed).toLong() else trackDuration
    fun setDuration(duration: Long) { trackDuration = duration }
    fun getFileStartTime(): Long = fileStart
    fun setFileStartTime(time: Long) { fileStart = time }
    fun getFilePosition(): Long = fileStart
    fun getWidth(): Int = width
    fun getHeight(): Int = height
    fun setWidthAndHeight(width: Int, height: Int) { this.width = width; this.height = height }
    fun getCenterX(): Float = centerX
    fun getCenterY(): Float = centerY
    fun setCenter(x: Float, y: Float) { centerX = x; centerY = y }
    fun getScaleX(): Float = scaleX
    fun getScaleY(): Float = scaleY
    fun setScale(x: Float, y: Float) { scaleX = x; scaleY = y }
    fun getRotateAngle(): Float = rotateAngle
    fun setRotateAngle(angle: Float) { rotateAngle = angle }
    fun setSpeed(speed: Float) { this.speed = speed }
    fun addSpeedEffect(parameter: ShiftEffectParameter) { speedEffects.add(parameter) }
    fun addSpeedEffect(parameters: Array<ShiftEffectParameter>) { speedEffects.addAll(parameters) }
    fun clearSpeedEffect() { speedEffects.clear(); speed = 1f }
    fun setAlpha(alpha: Float) { this.alpha = alpha }
    fun setRepeat(repeat: Boolean) { this.repeat = repeat }
    fun setVisible(visible: Boolean) { this.visible = visible }
    fun setZOrder(zOrder: Int) { this.zOrder = zOrder }
    fun setAudioTimescaleMode(mode: Int) { audioTimescaleMode = mode }
    fun setExtendId(id: String?) { extendId = id }
    fun getTouchEventFlag(): String? = touchEventFlag
    fun setTouchEventFlag(flag: String?) { touchEventFlag = flag }
    fun isNativeReleased(): Boolean = released
    open fun release() { released = true }

    fun addKeyframeWithInfo(info: MTTrackKeyframeInfo) { keyframes[info.time] = info }
    fun removeAllKeyframes() { keyframes.clear() }
    fun setEnableKeyframe(enable: Boolean) {}
    fun setKeyframeBindTrackMode(mode: Int) {}
    fun setFlip(flip: Int) {}
    fun setBackgroundType(type: Int) {}
    fun setBgColor(r: Float, g: Float, b: Float, a: Float) {}
    fun setDeformationShape(horizontal: FloatArray?, vertical: FloatArray?, center: FloatArray?) {}
    fun setDeformationSize(width: Float, height: Float) {}
    fun setDeformationViewport(width: Float, height: Float) {}
    fun setDeformationScissor(left: Float, top: Float, width: Float, height: Float) {}
    fun setDeformaionZOrder(zOrder: Int) {}
    fun setDeformationViewportClearColor(r: Float, g: Float, b: Float, a: Float) {}
    fun enableDeformation(enable: Boolean) {}
    fun enableRealScissor(enable: Boolean) {}
    fun setAdditionalMatrix(matrix: FloatArray?) {}
    fun setTextureRect(size: FloatArray?, point: FloatArray?) {}
    fun setVolumeAtTime(volume: Float, time: Long) {}
    fun cleanVolumeArray() {}
    fun setEnableVolumeKeyframe(enable: Boolean) {}
    fun setAudioFadeOutDuration(duration: Long) {}
    fun setDurationAfterGetFrame(duration: Long) {}
    fun setEditLocked(locked: Boolean) {}
    fun selectedToTouchEventDispatcher() {}
    fun selectedToTouchEventDispatcher(selected: Boolean) {}
    fun getKeyframes(): List<MTTrackKeyframeInfo> = keyframes.values.toList()
    /** Sets the transform keyframe at the track's current start with this center (adds it when missing). */
    fun setKeyframeCenter(x: Float, y: Float) {
        keyframeAtStart().also { it.posX = x; it.posY = y }
        centerX = x; centerY = y
    }
    fun setKeyframeScale(scale: Float) {
        keyframeAtStart().also { it.scaleX = scale; it.scaleY = scale }
        scaleX = scale; scaleY = scale
    }
    private fun keyframeAtStart(): MTTrackKeyframeInfo =
        keyframes.getOrPut(0L) { MTTrackKeyframeInfo().also { it.time = 0L } }
    fun getMinorZOrder(): Int = minorZOrder
    fun setMinorZOrder(order: Int) { minorZOrder = order }
    fun getZOrder(): Int = zOrder
    fun isVisible(): Boolean = visible
    fun getAlpha(): Float = alpha
    fun getModelFamily(): String? = modelFamily
    fun setModelFamily(family: String?) { modelFamily = family }
    fun getModelFamilySec(): String? = modelFamilySec
    fun setModelFamilySec(family: String?) { modelFamilySec = family }
    fun setLayerVertexMarkFlags(flags: Long) { vertexMarkFlags = flags }
    fun setLayerVertexMarkRadius(radius: Int) { vertexMarkRadius = radius }
    fun setLayerVertexRotateScaleFlags(flags: Int) { vertexRotateScaleFlags = flags }
    fun setTouchEventLimitMode(mode: Int) {}
    fun bind(track: MTITrack?) { bind(track, 0) }
    /** Attaches this track to another one (it follows that track's placement) with the given bind mode. */
    fun bind(track: MTITrack?, mode: Int) { boundTrack = track; bindMode = mode }
    fun getBindTrack(): MTITrack? = boundTrack

    companion object {
        private val NEXT_ID = AtomicInteger(1)

        /** The handle the native side would give; 0 once released. */
        @JvmStatic
        fun getCPtr(track: MTITrack?): Long = if (track == null || track.released) 0L else track.trackId.toLong()

        /** RGB(A) in 0..1 or 0..255 to CIE L*a*b* (D65), alpha passed through. */
        @JvmStatic
        fun rgbaConvertToLab(rgba: MTColor): MTColor {
            val scale = if (rgba.r > 1f || rgba.g > 1f || rgba.b > 1f) 255f else 1f
            val r = linear((rgba.r / scale).toDouble())
            val g = linear((rgba.g / scale).toDouble())
            val b = linear((rgba.b / scale).toDouble())
            val fx = f((r * 0.4124 + g * 0.3576 + b * 0.1805) / 0.95047)
            val fy = f(r * 0.2126 + g * 0.7152 + b * 0.0722)
            val fz = f((r * 0.0193 + g * 0.1192 + b * 0.9505) / 1.08883)
            return MTColor((116 * fy - 16).toFloat(), (500 * (fx - fy)).toFloat(), (200 * (fy - fz)).toFloat(), rgba.a)
        }

        private fun linear(c: Double) = if (c <= 0.04045) c / 12.92 else Math.pow((c + 0.055) / 1.055, 2.4)
        private fun f(t: Double) = if (t > 216.0 / 24389) Math.cbrt(t) else (24389.0 / 27 * t + 16) / 116
    }
}
