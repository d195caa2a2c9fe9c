package com.nordadex.uikit

import android.app.Application

/** The application the UI kit measures with; UIKitInitializer sets it at start. */
object UIKitContext {
    lateinit var application: Application
        private set

    fun init(application: Application) {
        this.application = application
    }

    val density: Float
        get() = application.resources.displayMetrics.density
}
