// Stand-in for the media engine's clip locator (com.renvozo...model.MTClipWrap): a timeline clip with the
// indexes of the clip and of the single clip inside it.
package com.renvozo.library.mtmediakit.model

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip

open class MTClipWrap(val mediaClip: MTMediaClip, val mediaClipIndex: Int, val singleClipIndex: Int) {
    fun getSingleClip(): MTSingleMediaClip = mediaClip.getClips()[singleClipIndex]
    fun getDefClip(): MTSingleMediaClip = mediaClip.getDefClip()
}
