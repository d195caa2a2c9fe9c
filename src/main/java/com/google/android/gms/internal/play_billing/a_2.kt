package com.google.android.gms.internal.play_billing

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.module.autofocus.AdjustSdkModule

/**
 * App code that R8 put in this package: the getter of the AdjustSdkModule registered at start
 * (its callers ask it whether the Adjust SDK runs, or wait until it does).
 */
class a_2 {
    companion object {
        @JvmStatic
        fun b(): AdjustSdkModule = App.modules[AdjustSdkModule::class.java] as AdjustSdkModule
    }
}
