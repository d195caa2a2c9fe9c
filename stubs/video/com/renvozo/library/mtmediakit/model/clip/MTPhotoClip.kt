// Stand-in for the media engine's photo clip (com.renvozo...model.clip.MTPhotoClip).
package com.renvozo.library.mtmediakit.model.clip

import android.graphics.Bitmap
import com.renvozo.library.mtmediakit.constants.MTMediaClipType

open class MTPhotoClip : MTSpeedMediaClip(MTMediaClipType.TYPE_PHOTO) {
    @Transient var bmPhotoRes: Bitmap? = null
    fun isExistBmRes(): Boolean = bmPhotoRes?.isRecycled == false
}
