package com.nordadex.beautyplusvideo.business.enhance.video

import androidx.compose.foundation.text.selection.i_2
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

object GarsaRioHelperFactory : () -> GarsaRioHelper {

    /**
     * Each call builds a new GarsaRioHelper; nothing is cached or shared.
     */
    override fun invoke(): GarsaRioHelper {
        return GarsaRioHelper().apply {
            setLogEnabled(i_2.d().isDebug)
        }
    }
}
