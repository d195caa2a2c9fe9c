/*
 * Starts one global Koin container from the given Koin module, with the Android context attached,
 * when the module system initializes it. It lists ConfigModule as its only dependency.
 */
package com.nordadex.androidx.arch.core.injection

import android.content.Context
import org.koin.core.KoinApplication
import app.config.ConfigModule
import org.koin.core.context.GlobalContext
import org.koin.core.module.Module as Scope2
import module.Module
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.KoinAppAlreadyStartedException

class InjectionModule(private val koinModule: Scope2) : Module {


    private val moduleClasses = listOf(ConfigModule::class.java)

    override fun onInitialize(context: Context) {
        // Holding the GlobalContext lock makes the check and startKoin one step, so two concurrent
        // calls cannot both start Koin.
        synchronized(GlobalContext) {
            val koinApplication = KoinApplication.init()
            // Any later call throws, because Koin is started below and this code never stops it.
            if (GlobalContext.getOrNull() != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            GlobalContext.startKoin(koinApplication)
            koinApplication.androidContext(context)
            koinApplication.modules(listOf(koinModule))
            // Runs after the modules are loaded, so the definitions marked for creation at start
            // are built before onInitialize returns.
            koinApplication.createEagerInstances()
        }
    }

    override fun dependencies(): List<Class<out Module>> {
        return moduleClasses
    }

}
