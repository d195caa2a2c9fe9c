package com.nordadex.beautyplusvideo.business.editor

import androidx.compose.foundation.text.selection.i_2
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

object GarsaRioHelperFactory : () -> GarsaRioHelper {

    /**
     * Builds a new helper per call; the log flag is read once, at creation.
     */
    override fun invoke() = GarsaRioHelper().apply {
        setDebugLog(i_2.d().isDebug)
    }
}
