/*
 * Creates a new GarsaRioHelper per call, with debug logging following the app's debug config flag.
 */
package com.nordadex.beautyplusvideo.business.editor

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

object GarsaRioHelperFactory : () -> GarsaRioHelper {

    override fun invoke() = GarsaRioHelper().apply {
        setDebugLog(App.appConfig.isDebug)
    }
}
