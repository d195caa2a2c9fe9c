package com.google.android.gms.internal.play_billing

import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.module.autofocus.AdjustSdkModule

/**
 * The getter of the AdjustSdkModule registered at start (its callers ask it whether the Adjust SDK
 * runs, or wait until it does).
 */
class AdjustSdkModuleGetter {
    companion object {
        @JvmStatic
        fun get(): AdjustSdkModule = App.modules[AdjustSdkModule::class.java] as AdjustSdkModule
    }
}
