package com.nordadex.beautyplusvideo.business.rmwatermark.video

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

/**
 * Each call builds a fresh helper, with logging set from App.appConfig.isDebug.
 */
internal object GarsaRioHelperFactory : () -> GarsaRioHelper {
    override fun invoke() = GarsaRioHelper().also {
        it.setLogEnabled(App.appConfig.isDebug)
    }
}
