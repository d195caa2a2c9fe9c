// Stand-ins for the native image engine's start-up entry points (com.renvozo.core JNIConfig, MTFilterLibrary,
// MTRtEffectConfigJNI, MteApplication; JNI in the real SDK), called once by the app's PixEngineInitializer: there is
// no native library here, so each keeps the context and paths it is given and records that it ran.
package com.renvozo.core

import android.content.Context

class JNIConfig private constructor() {
    var context: Context? = null
        private set
    var tempPath: String? = null
        private set

    fun ndkInit(context: Context, tempPath: String?) {
        this.context = context.applicationContext
        this.tempPath = tempPath
    }

    companion object {
        private val INSTANCE = JNIConfig()

        @JvmStatic
        fun instance(): JNIConfig = INSTANCE
    }
}

object MTFilterLibrary {
    @Volatile
    var initialized = false
        private set

    @JvmStatic
    fun nNativeInit() {
        initialized = true
    }
}

object MTRtEffectConfigJNI {
    var context: Context? = null
        private set

    @JvmStatic
    fun ndkInit(context: Context) {
        this.context = context.applicationContext
    }
}

class MteApplication private constructor() {
    var context: Context? = null
        private set

    fun init(context: Context) {
        this.context = context.applicationContext
    }

    companion object {
        private val INSTANCE = MteApplication()

        @JvmStatic
        fun getInstance(): MteApplication = INSTANCE
    }
}
