package com.nordadex.beautyplusvideo.business.rmwatermark.video

import androidx.compose.foundation.text.selection.i_2
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

/**
 * Each call builds a fresh helper, with logging set from i_2.d().isDebug.
 */
internal object GarsaRioHelperFactory : () -> GarsaRioHelper {
    override fun invoke() = GarsaRioHelper().also {
        it.setLogEnabled(i_2.d().isDebug)
    }
}
