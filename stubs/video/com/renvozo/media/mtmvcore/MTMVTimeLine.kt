// Stand-ins for the native timeline and its groups (com.renvozo.media.mtmvcore.MTMVTimeLine, MTMVGroup): the
// ordered groups (one per clip, holding its tracks) and mixed-in tracks they are given; the timeline's
// duration is the sum of its groups' durations.
package com.renvozo.media.mtmvcore

import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.atomic.AtomicLong

open class MTMVGroup protected constructor(private var duration: Long) {
    private val groupId = NEXT_ID.getAndIncrement()
    private val mTracks = ArrayList<MTITrack>()
    private var released = false

    fun getGroupID(): Int = groupId
    fun getDuration(): Long = duration
    fun setDuration(duration: Long) { this.duration = duration }
    fun setDurationAfterGetFrame(duration: Long) { this.duration = duration }
    fun addTrack(track: MTITrack?): Boolean = track != null && mTracks.add(track)
    fun getTrackNum(): Int = mTracks.size
    val tracks: Array<MTITrack> get() = mTracks.toTypedArray()
    val weakTracks: Array<MTITrack> get() = tracks
    fun isReleased(): Boolean = released
    fun release() {
        mTracks.forEach { it.release() }
        released = true
    }

    companion object {
        private val NEXT_ID = AtomicInteger(1)

        @JvmStatic fun CreateVideoGroup(duration: Long): MTMVGroup = MTMVGroup(duration)
        @JvmStatic fun CreatePictureGroup(duration: Long): MTMVGroup = MTMVGroup(duration)
    }
}

open class MTMVTimeLine {
    private val handle = NEXT_HANDLE.getAndIncrement()
    private val groups = ArrayList<MTMVGroup>()
    private val mixTracks = ArrayList<MTITrack>()
    private var released = false

    fun getNativeTimeLine(): Long = if (released) 0L else handle
    fun isNativeReleased(): Boolean = released
    fun pushBackGroup(group: MTMVGroup?): Boolean = group != null && groups.add(group)
    fun removeGroup(group: MTMVGroup?): Boolean = groups.remove(group)
    fun getGroups(): Array<MTMVGroup> = groups.toTypedArray()
    fun addMixTrack(track: MTITrack?): Boolean = track != null && mixTracks.add(track)
    fun removeMixTrack(track: MTITrack?): Boolean = mixTracks.remove(track)
    fun getDuration(): Long = groups.sumOf { it.getDuration() }

    /** Duration of the first (main) group. */
    fun getMainTrackDuration(): Long = groups.firstOrNull()?.getDuration() ?: 0L

    fun invalidate() {}
    fun invalidTransition() {}
    /** Drops the transitions between groups (the stand-in keeps none). */
    fun clearTransition() {}

    fun release() {
        groups.forEach { it.release() }
        groups.clear()
        mixTracks.clear()
        released = true
    }

    companion object {
        private val NEXT_HANDLE = AtomicLong(1)
    }
}
