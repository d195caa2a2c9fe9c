// Stand-in for the media engine's snapshot locator (com.renvozo...model.MTBeforeAfterSnapshotClipWrap): a
// timeline clip with the snapshot clips found before and after it.
package com.renvozo.library.mtmediakit.model

import com.renvozo.library.mtmediakit.model.clip.MTMediaClip
import com.renvozo.library.mtmediakit.model.clip.MTSingleMediaClip

class MTBeforeAfterSnapshotClipWrap(
    val mediaClip: MTMediaClip,
    val beforeSingleClip: MTSingleMediaClip?,
    val afterSingleClip: MTSingleMediaClip?
) {
    fun getSingleClip(): MTSingleMediaClip = mediaClip.getDefClip()
    fun getBeforeSnapshot(): MTSingleMediaClip? = beforeSingleClip
    fun getAfterSnapshot(): MTSingleMediaClip? = afterSingleClip
}
