/*
 * Creates a new GarsaRioHelper on each call and switches its debug logging on or off from the app
 * config's debug flag.
 */
package com.nordadex.beautyplusvideo.business.autoretouch

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

class GarsaRioHelperFactory : () -> GarsaRioHelper {

    override fun invoke(): GarsaRioHelper {
        val garsaRioHelper = GarsaRioHelper()
        garsaRioHelper.setDebugLog(App.appConfig.isDebug)
        return garsaRioHelper
    }
}
