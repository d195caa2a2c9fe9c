// Stand-in for the media engine's timeline clip container (com.renvozo...model.clip.MTMediaClip): one
// entry of the timeline holding its single clips, the first being the default clip.
package com.renvozo.library.mtmediakit.model.clip

class MTMediaClip() {
    private val clips = ArrayList<MTSingleMediaClip>()
    var mediaId: Int = -1

    constructor(clip: MTSingleMediaClip) : this() { clips.add(clip) }

    fun getClips(): MutableList<MTSingleMediaClip> = clips
    fun getDefClip(): MTSingleMediaClip = clips[0]
    /** Whether this entry holds a single clip. */
    fun isSingleClipMode(): Boolean = clips.size == 1
    fun getClip(index: Int): MTSingleMediaClip? = clips.getOrNull(index)
}
