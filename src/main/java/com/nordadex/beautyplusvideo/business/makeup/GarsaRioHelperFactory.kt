/*
 * Creates a new GarsaRioHelper on each call, with logging enabled only when the app config reports
 * a debug build.
 */
package com.nordadex.beautyplusvideo.business.makeup

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.garsario.GarsaRioHelper

private object GarsaRioHelperFactory : () -> GarsaRioHelper {
    override fun invoke(): GarsaRioHelper {
        return GarsaRioHelper().apply {
            setLogEnabled(App.appConfig.isDebug)
        }
    }
}
