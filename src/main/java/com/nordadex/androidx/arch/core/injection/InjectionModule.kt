package com.nordadex.androidx.arch.core.injection

import android.content.Context
import androidx.compose.ui.input.pointer.x_2
import application.KoinApplication
import config.ConfigModule
import app.koin.Scope2
import module.Module
import org.koin.android.ext.koin.androidContext
import org.koin.core.error.KoinAppAlreadyStartedException

class InjectionModule(private val koinModule: Scope2) : Module {


    private val moduleClasses = listOf(ConfigModule::class.java)

    override fun onInitialize(context: Context) {
        // The null check and the assignment share one lock, so concurrent calls cannot both pass.
        synchronized(x_2.d) {
            val koinApplication = KoinApplication()
            // Any later call throws, because x_2.e is set below and this code never clears it.
            if (x_2.e != null) {
                throw KoinAppAlreadyStartedException("A Koin Application has already been started")
            }
            x_2.e = koinApplication.koin
            koinApplication.androidContext(context)
            koinApplication.modules(listOf(koinModule))
            koinApplication.createEagerInstances()
        }
    }

    override fun dependencies(): List<Class<out Module>> {
        return moduleClasses
    }

}
