package com.renvozo.library.hwanalytics.spm

import android.app.Application
import kotlin.jvm.functions.Function0
import app.shared.SharedRegistry

/**
 * Reads SharedRegistry.instance so that the registry class is initialized when this task runs.
 */
internal class InitRegistryTask(private val application: Application) : Function0<Unit> {
    override fun invoke() {
        SharedRegistry.instance
    }

}
