/*
 * Starts the Adjust SDK as an app module that depends on ConfigModule. onInitialize registers
 * activity callbacks and launches initAdjustSdk on the app scope. initAdjustSdk configures Adjust
 * from the token and sandbox flag, routes its callbacks to the injected AdjustRepository, and then
 * marks the module ready. isEnabled and awaitReady expose that state, and the callbacks forward
 * resume and pause only once it is set.
 */
package com.nordadex.beautyplusvideo.module.autofocus

import android.app.Activity
import android.app.Application
import android.content.Context
import android.os.Bundle
import android.util.Log
import com.adjust.sdk.Adjust
import com.adjust.sdk.AdjustConfig
import com.adjust.sdk.LogLevel
import com.nordadex.androidx.arch.core.App
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.launch
import com.nordadex.beautyplusvideo.data.repository.AdjustRepository
import app.config.ConfigModule
import org.koin.java.KoinJavaComponent.inject
import module.Module

class AdjustSdkModule(val appToken: String, val sandbox: Boolean) : Module {

    private val dependencies = listOf(
        ConfigModule::class.java
    )

    /**
     * Set only after Adjust.onCreate returns, so isEnabled stays false until the SDK exists.
     */
    private var initialized = false

    /**
     * Completed once, at the end of setup; awaitReady callers suspend until then, and any later
     * call returns at once.
     */
    private val ready = CompletableDeferred<Unit>()

    /** True once initAdjustSdk has set the SDK up. */
    val isEnabled: Boolean
        get() = initialized

    /** Suspends until initAdjustSdk has set the SDK up. */
    suspend fun awaitReady() = ready.await()

    @get:JvmName("repositoryValue")
    private val repository by inject<AdjustRepository>(AdjustRepository::class.java)

    override fun getDependencies(): List<Class<out Module>> {
        return dependencies
    }

    override fun onInitialize(context: Context) {
        // Only an Application can register lifecycle callbacks; with any other context, Adjust
        // never gets resume or pause calls.
        if (context is Application) {
            context.registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
        }
        App.scope.launch { initAdjustSdk() }
    }

    class AdjustLifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        override fun onActivityCreated(activity: Activity, bundle: Bundle?) {

        }

        override fun onActivityStarted(activity: Activity) {

        }

        override fun onActivityResumed(activity: Activity) {
            // Adjust hears of resume and pause only while the module's isEnabled is true.
            if (com.google.android.gms.internal.play_billing.AdjustSdkModuleGetter.get().isEnabled) {
                Adjust.onResume()
            }
        }

        override fun onActivityPaused(activity: Activity) {
            if (com.google.android.gms.internal.play_billing.AdjustSdkModuleGetter.get().isEnabled) {
                Adjust.onPause()
            }
        }

        override fun onActivityStopped(activity: Activity) {

        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {

        }

        override fun onActivityDestroyed(activity: Activity) {

        }


    }

    fun getRepository(): AdjustRepository {
        return repository
    }

    suspend fun initAdjustSdk() {
        // After the first setup finishes, repeat calls return without touching the SDK.
        if (initialized) {
            return
        }
        // The sandbox flag selects the sandbox environment with verbose logging; otherwise
        // production is used with warnings only.
        val config = AdjustConfig(App.context, appToken, if (sandbox) "sandbox" else "production")
        config.setLogLevel(if (sandbox) LogLevel.VERBOSE else LogLevel.WARN)
        config.setOnDeeplinkResponseListener(getRepository())
        config.setOnSessionTrackingSucceededListener(getRepository())
        config.setOnAttributionChangedListener(getRepository())
        Adjust.onCreate(config)
        Log.d("AdjustSdkModule", "AdjustSDK>>>>>初始化")
        getRepository().fetchADIDIfNeed()
        // onSdkInit runs after ready is completed, so any awaiting coroutines are released before
        // the repository is told.
        initialized = true
        ready.complete(Unit)
        getRepository().onSdkInit()

    }
}
