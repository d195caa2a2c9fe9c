package com.nordadex.beautyplusvideo.business.makeup

import androidx.compose.foundation.text.selection.i_2
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

private object GarsaRioHelperFactory : () -> GarsaRioHelper {
    override fun invoke(): GarsaRioHelper {
        return GarsaRioHelper().apply {
            // The logging flag is read once, when each new helper is created.
            setLogEnabled(i_2.d().isDebug)
        }
    }
}
