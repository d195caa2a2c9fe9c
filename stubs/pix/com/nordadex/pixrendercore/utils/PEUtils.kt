// Stand-in for PixEngine's PEUtils (com.nordadex.pixrendercore.utils), part of the engine library that no
// registry serves. Only the member the app calls: MagicReplaceStateHolder hands the captured mask to the
// inpainting request through newSoftRefBitmap.
package com.nordadex.pixrendercore.utils

import android.graphics.Bitmap

object PEUtils {
    /** A new ARGB_8888 bitmap with the pixels of [bitmap], owned by the caller (the source may be recycled). */
    @JvmStatic
    fun newSoftRefBitmap(bitmap: Bitmap): Bitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true)
}
