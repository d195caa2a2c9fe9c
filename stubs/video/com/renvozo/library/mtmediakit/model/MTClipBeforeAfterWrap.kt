// Stand-in for the media engine's neighbour lookup result (com.renvozo...model.MTClipBeforeAfterWrap): a clip
// with the nearest matching clips before and after it.
package com.renvozo.library.mtmediakit.model

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip

class MTClipBeforeAfterWrap(
    private val clip: MTMediaClip,
    private val before: MTMediaClip?,
    private val after: MTMediaClip?
) {
    fun getSingleClip(): MTSingleMediaClip = clip.getDefClip()
    fun getBeforeSingleClip(): MTSingleMediaClip? = before?.getDefClip()
    fun getAfterSingleClip(): MTSingleMediaClip? = after?.getDefClip()
}
