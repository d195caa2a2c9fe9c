package com.nordadex.beautyplusvideo.business.enhance.video

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

object GarsaRioHelperFactory : () -> GarsaRioHelper {

    /**
     * Each call builds a new GarsaRioHelper; nothing is cached or shared.
     */
    override fun invoke(): GarsaRioHelper {
        return GarsaRioHelper().apply {
            setLogEnabled(App.appConfig.isDebug)
        }
    }
}
