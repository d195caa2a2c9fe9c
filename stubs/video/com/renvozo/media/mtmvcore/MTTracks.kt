// Stand-ins for the native timeline engine's track kinds (com.renvozo.media.mtmvcore MTIMediaTrack, MTMVTrack,
// MTSpriteTrack, MTSnapshotTrack, MTCompositeTrack): plain MTITrack subclasses made by the factories the
// editor calls; a composite track holds its child tracks.
package com.renvozo.media.mtmvcore

import android.graphics.Bitmap

open class MTIMediaTrack protected constructor(path: String?, startPos: Long, duration: Long) :
    MTITrack(path, startPos, duration)

open class MTMVTrack protected constructor(path: String?, startPos: Long, duration: Long, fileStartTime: Long) :
    MTIMediaTrack(path, startPos, duration) {
    private var stabilizationMode = 0

    init { fileStart = fileStartTime }

    fun setStabilizationMode(mode: Int, zOrder: Int) { stabilizationMode = mode }

    companion object {
        @JvmStatic
        fun CreateVideoTrack(path: String?, startPos: Long, duration: Long, fileStartTime: Long): MTMVTrack =
            MTMVTrack(path, startPos, duration, fileStartTime)
    }
}

open class MTSpriteTrack protected constructor(path: String?, startPos: Long, duration: Long) :
    MTMVTrack(path, startPos, duration, 0L) {
    /** The picture it was made from, when made from a bitmap (else its file is the picture). */
    var bitmap: Bitmap? = null
        private set

    companion object {
        @JvmStatic
        fun CreatePictureTrack(path: String?, startPos: Long, duration: Long): MTSpriteTrack =
            MTSpriteTrack(path, startPos, duration)

        @JvmStatic
        fun CreatePictureTrack(bitmap: Bitmap?, startPos: Long, duration: Long, path: String?): MTSpriteTrack =
            MTSpriteTrack(path, startPos, duration).also { it.bitmap = bitmap }
    }
}

open class MTSnapshotTrack protected constructor(startPos: Long, duration: Long) :
    MTIMediaTrack(null, startPos, duration) {
    private var avoidWarpIfNecessary = false

    private var target: MTITrack? = null
    private var snapshotMode = 0
    private var syncParams = true

    fun snapshot() {}
    /** Takes its picture from this track, in this mode. */
    fun snapshot(track: MTITrack?, mode: Int) { target = track; snapshotMode = mode }
    fun syncParams(sync: Boolean) { syncParams = sync }
    fun setAvoidWarpIfNecessary(avoid: Boolean) { avoidWarpIfNecessary = avoid }

    companion object {
        @JvmStatic
        fun create(startPos: Long, duration: Long): MTSnapshotTrack = MTSnapshotTrack(startPos, duration)
    }
}

open class MTCompositeTrack protected constructor(startPos: Long, duration: Long) :
    MTIMediaTrack(null, startPos, duration) {
    private val children = ArrayList<MTITrack>()

    fun addTrack(track: MTITrack): Boolean = children.add(track)
    fun removeTrack(track: MTITrack): Boolean = children.remove(track)
    fun getWeakTracks(): Array<MTITrack> = children.toTypedArray()
    fun applyBackEffectInsideCompositeBuffer(apply: Boolean) {}

    companion object {
        @JvmStatic
        fun create(startPos: Long, duration: Long): MTCompositeTrack = MTCompositeTrack(startPos, duration)
    }
}

/** Receives the engine's track events. */
interface WeakTrackEventListener {
    fun onEvent(track: MTITrack?, defineType: Int, updateType: Int, extra: Int)
}
