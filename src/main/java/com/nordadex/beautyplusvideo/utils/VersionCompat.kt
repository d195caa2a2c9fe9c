/*
 * Holds SDK-level flags computed once when the object initialises, and switches a view to software
 * rendering when dash paths are unsupported.
 */
package com.nordadex.beautyplusvideo.utils

import android.os.Build
import android.view.View

object VersionCompat {

    val isSupportMaskFilter: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) true else false
    val isSupportDashPath: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) true else false

    val isSupportSandBoxStorage: Boolean = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) true else false

    fun compatDashPath(view: View) {
        if (!isSupportDashPath) {
            // The software layer is applied only below Android P.
            view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }
}
