package com.nordadex.beautyplusvideo.business.autoretouch

import androidx.compose.foundation.text.selection.i_2
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

class GarsaRioHelperFactory : () -> GarsaRioHelper {

    override fun invoke(): GarsaRioHelper {
        val garsaRioHelper = GarsaRioHelper()
        // Logging follows the logger config read when the helper is created.
        garsaRioHelper.setDebugLog(i_2.d().isDebug)
        return garsaRioHelper
    }
}
