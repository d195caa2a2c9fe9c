/*
 * Registers with androidx.startup to store the Application and then set up several native engine
 * libraries on a background coroutine, one after another in a fixed sequence. Once every call
 * returns, it sets AnalyticsSource.ready to true, so code watching that flag can tell the native
 * setup has completed.
 */
package com.nordadex.beautyplusvideo.startup

import analytics.AnalyticsSource
import android.app.Application
import android.content.Context
import androidx.compose.foundation.gestures.ApplicationHolder
import androidx.startup.Initializer
import com.renvozo.core.JNIConfig
import com.renvozo.core.MTFilterLibrary
import com.renvozo.core.MTRtEffectConfigJNI
import com.renvozo.core.MteApplication
import com.renvozo.mtlab.arkernelinterface.core.ARKernelGlobalInterfaceJNI
import com.nordadex.androidx.arch.core.App
import com.nordadex.beautyplusvideo.utils.PathUtils
import com.nordadex.core.pixbasiceffectstool.PixEffectCoreLibrary
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class PixEngineInitializer : Initializer<Unit> {

    override fun create(context: Context) {
        // Throws IllegalArgumentException for a non-Application context, and smart-casts context
        // to Application for the assignment below.
        require(context is Application)
        // Keep the application for code that needs it later
        ApplicationHolder.application = context

        // Native engine libraries are set up off the caller's thread
        App.scope.launch(Dispatchers.Default) {
            ARKernelGlobalInterfaceJNI.setContext(context)
            PixEffectCoreLibrary.ndkInit(context)
            MteApplication.getInstance().init(context)
            MTRtEffectConfigJNI.ndkInit(context)
            MTFilterLibrary.nNativeInit()
            val config = JNIConfig.instance()
            // Needs a temp directory path from PathUtils in addition to the context.
            config.ndkInit(context, PathUtils.getNdkTempPath(context))
            // Reached only if every call above returns normally, and it is set from a Default
            // dispatcher thread.
            AnalyticsSource.ready.value = true
        }
    }

    override fun dependencies(): List<Class<out Initializer<*>>> {
        return emptyList()
    }
}
